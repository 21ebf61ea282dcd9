package com.gardenor.core.transition.models;

/**
 * A shared element of a transition, known by its transition name. EasyTransitionHelper suffixes
 * the name with an id, so the same model serves both activities.
 */
public class EasyTransition {

    private final String mTransitionName;

    public EasyTransition(String transitionName) {
        mTransitionName = transitionName;
    }

    public String getTransitionName() {
        return mTransitionName;
    }
}
