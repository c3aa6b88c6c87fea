/*
 * Mutable int holder built through of, with its value public.
 */
package com.gardavex.gooddays.bean;

public class IntBox {
    public int value;

    private IntBox(int v){
        value = v;
    }

    public static IntBox of(int value){
        return new IntBox(value);
    }
}
