package com.zenmeza.ycfloatcopy.Bean;

/**
 * Asks MyApp to set up the float view of the given type.
 */
public class InitFloatBean {

    public enum FloatType {
        menu
    }

    private FloatType floatType;

    public InitFloatBean(FloatType floatType) {
        this.floatType = floatType;
    }

    public FloatType getFloatType() {
        return floatType;
    }
}
