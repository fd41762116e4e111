/*
 * Holds an intro message with value equality on its text, so a stored intro and a fresh one
 * compare equal when the texts match, two null texts included.
 */
package com.miralio.models;

import java.util.Objects;

/**
 * The intro message of the main document; two are equal when their messages are.
 */
public class IntroModel {

    private String introMessage;

    public String getIntroMessage() {
        return introMessage;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IntroModel && Objects.equals(introMessage, ((IntroModel) o).introMessage);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(introMessage);
    }
}
