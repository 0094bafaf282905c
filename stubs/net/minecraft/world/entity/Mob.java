// Stand-in for Minecraft: a living entity run by goals, with navigation, look control and sensing.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {

    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl(this);
    private final Sensing sensing = new Sensing(this);
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (!level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() {
        return AttributeSupplier.builder()
                .add(Attributes.f_22276_)
                .add(Attributes.f_22279_)
                .m_22268_(Attributes.f_22277_, 16.0D);
    }

    protected void m_8099_() {
    }

    @Override
    protected void serverAiStep() {
        // Minecraft also ticks sensing here, and move and jump control after navigation; this stub
        // ticks only the goals, navigation and look control.
        if (f_19797_ % 2 != 0 && f_19797_ > 1) {
            f_21346_.tickRunningGoals();
            f_21345_.tickRunningGoals();
        } else {
            f_21346_.tick();
            f_21345_.tick();
        }
        navigation.tick();
        lookControl.tick();
    }

    public LivingEntity m_5448_() { return target; }

    public void m_6710_(LivingEntity target) { this.target = target; }

    public PathNavigation m_21573_() { return navigation; }

    public LookControl m_21563_() { return lookControl; }

    public Sensing m_21574_() { return sensing; }

    public boolean m_6785_(double distSqr) { return true; }

    public boolean m_21532_() { return false; }

    public boolean m_7327_(Entity target) {
        // Only the attack damage applies, with none of Minecraft's enchantment, knockback or fire
        // effects.
        float damage = (float) getAttributeValue(Attributes.f_22281_);
        return target.m_6469_(m_9236_().m_269111_().mobAttack(this), damage);
    }
}
