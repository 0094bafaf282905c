// Stand-in for Minecraft: an entity with health, attributes, effects, equipment and an arm swing.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {

    private static final int SWING_DURATION = 6;

    public float f_20884_;
    public float f_20886_;
    private float yBodyRot;
    private float yHeadRot;
    private final AttributeSupplier attributes;
    private float health;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private boolean swinging;
    private int swingTime;
    /** How far the limbs have swung, and how strongly they swing now (0..1). */
    private float walkPosition;
    private float walkSpeed;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getSupplier(type);
        this.health = m_21233_();
    }

    public double getAttributeValue(Attribute attribute) {
        return attributes.getValue(attribute);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        f_20884_ = yBodyRot;
        f_20886_ = yHeadRot;
        effects.values().removeIf(effect -> !effect.tick());
        m_8107_();
        if (swinging && ++swingTime >= SWING_DURATION) {
            swinging = false;
            swingTime = 0;
        }
        double dx = m_20185_() - xo, dz = m_20189_() - zo;
        walkSpeed = Math.min(1.0F, (float) Math.sqrt(dx * dx + dz * dz) * 4.0F);
        walkPosition += walkSpeed;
    }

    public void m_8107_() {
        if (!m_9236_().f_46443_) serverAiStep();
    }

    protected void serverAiStep() {
    }

    public void m_5618_(float yBodyRot) { this.yBodyRot = yBodyRot; }

    public void m_5616_(float yHeadRot) { this.yHeadRot = yHeadRot; }

    public float getYHeadRot() { return yHeadRot; }

    public boolean m_7292_(MobEffectInstance effect) {
        // This always replaces the effect and reports true. Minecraft merges the new effect with
        // one already running and may refuse it.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public float m_21223_() { return health; }

    public float m_21233_() { return (float) getAttributeValue(Attributes.f_22276_); }

    public float m_21324_(float partialTick) {
        return swinging ? (swingTime + partialTick) / SWING_DURATION : 0.0F;
    }

    public float getWalkPosition() { return walkPosition; }

    public float getWalkSpeed() { return walkSpeed; }

    public void m_6674_(InteractionHand hand) {
        swinging = true;
        swingTime = 0;
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0;
    }

    @Override
    public boolean m_6094_() { return true; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // There is no armor, resistance or invulnerability time, so every hit takes its full
        // amount. Minecraft ignores a hit within ten ticks of the last one unless it is stronger.
        if (m_9236_().f_46443_ || !m_6084_()) return false;
        health = Math.max(0.0F, health - amount);
        if (health <= 0.0F) die(source);
        return true;
    }

    protected void die(DamageSource source) {
        // The looting level is always 0 and the entity is removed at once. Minecraft computes
        // looting and keeps a dead mob for 20 ticks.
        m_7472_(source, 0, source.m_7639_() instanceof Player);
        // A dead player stays in the level until he respawns.
        if (!(this instanceof Player)) m_146870_();
    }

    protected void m_7472_(DamageSource source, int lootingLevel, boolean hitByPlayer) {
    }

    /** True when no solid block stands on the line between the two entities' eyes. */
    public boolean m_142582_(Entity other) {
        Vec3 from = m_20299_(1.0F);
        Vec3 to = other.m_20299_(1.0F);
        Vec3 step = to.m_82546_(from);
        // This samples four points per block instead of tracing a ray exactly as Minecraft does,
        // so a block grazed between samples is missed.
        int samples = (int) Math.ceil(Math.sqrt(step.m_82526_(step)) * 4);
        for (int i = 1; i < samples; i++) {
            double t = (double) i / samples;
            BlockPos pos = BlockPos.m_274561_(from.x + step.x * t, from.f_82480_ + step.f_82480_ * t, from.z + step.z * t);
            if (m_9236_().m_8055_(pos).m_60804_(m_9236_(), pos)) return false;
        }
        return true;
    }
}
