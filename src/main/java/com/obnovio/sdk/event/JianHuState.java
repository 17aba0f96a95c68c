/*
 * Serializable holder for one int state. It declares no serialVersionUID, so the default id
 * computed from the class shape applies.
 */
package com.obnovio.sdk.event;

import java.io.Serializable;

public class JianHuState implements Serializable {
    public int state;

    public JianHuState(int state) {
        this.state = state;
    }
}
