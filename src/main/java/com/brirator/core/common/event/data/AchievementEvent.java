/*
 * Achievement event whose values come only from its nested Builder. The Builder's chained setters
 * store a reached achievement, a step achievement and a step count. build() copies them into a new
 * event that exposes getters only.
 */
package com.brirator.core.common.event.data;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.event.SdkEvent;

public class AchievementEvent extends SdkEvent {
    // 达成成就
    private String reachAchievement;
    // 达成阶梯成就
    private String stepAchievement;
    // 阶梯成就步数
    private int stepNumber;

    public int getStepNumber() {
        return stepNumber;
    }

    public String getStepAchievement() {
        return stepAchievement;
    }

    public String getReachAchievement() {
        return reachAchievement;
    }

    public AchievementEvent(Builder builder) {
        // The event is tagged with EventType.SPLASH_REQ through the superclass constructor.
        // Builder fields that were never set arrive as null, or as 0 for stepNumber.
        super(EventType.SPLASH_REQ);
        this.reachAchievement = builder.reachAchievement;
        this.stepAchievement = builder.stepAchievement;
        this.stepNumber = builder.stepNumber;
    }

    public static class Builder {
        private String reachAchievement;
        private String stepAchievement;
        private int stepNumber;

        public Builder() {
        }

        public Builder reachAchievement(String reachAchievement) {
            this.reachAchievement = reachAchievement;
            return this;
        }

        public Builder stepAchievement(String stepAchievement) {
            this.stepAchievement = stepAchievement;
            return this;
        }

        public Builder stepNumber(int stepNumber) {
            this.stepNumber = stepNumber;
            return this;
        }

        /**
         * Each call creates a separate event, so one builder can produce several events with the
         * same values.
         */
        public AchievementEvent build() {
            return new AchievementEvent(this);
        }
    }
}
