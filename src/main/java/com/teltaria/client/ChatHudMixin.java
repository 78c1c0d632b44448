package com.teltaria.client;

import com.module.social.AutomatedSocialResponderModule;
import com.module.social.ChatMentionAlertModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Passes incoming chat messages to the social responder and applies mention
 * effects before the chat hud adds them.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_338.class)
public class ChatHudMixin {

    /**
     * The responder sees the original message before mention effects are applied. Whatever
     * applyMentionEffects returns replaces the first argument.
     */
    @ModifyVariable(method = "method_44811", at = @At("HEAD"), ordinal = 0, argsOnly = true)
    private class_2561 astor$mentionAlert(class_2561 message) {
        AutomatedSocialResponderModule.handleIncomingChat(message);
        return ChatMentionAlertModule.applyMentionEffects(message);
    }
}
