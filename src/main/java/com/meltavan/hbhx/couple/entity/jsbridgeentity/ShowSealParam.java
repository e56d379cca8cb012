/*
 * Wraps a SealParam, and the no-arg constructor leaves seal null.
 */
package com.meltavan.hbhx.couple.entity.jsbridgeentity;

public class ShowSealParam {
    public SealParam seal;

    public ShowSealParam(SealParam seal) {
        this.seal = seal;
    }

    public ShowSealParam() {
    }
}
