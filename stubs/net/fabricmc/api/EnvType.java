// Stand-in for Fabric Loader: the physical side (net.fabricmc.api.EnvType).
package net.fabricmc.api;

public enum EnvType {
    CLIENT
}
