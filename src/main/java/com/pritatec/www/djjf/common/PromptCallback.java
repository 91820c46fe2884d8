/*
 * Receives an ErrorPrompt, whose code, message and level describe what to show.
 */
package com.pritatec.www.djjf.common;

public interface PromptCallback {
    void onPrompt(ErrorPrompt errorPrompt);
}
