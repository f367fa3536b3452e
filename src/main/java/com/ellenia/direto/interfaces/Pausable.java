package com.ellenia.direto.interfaces;

/** Something animated that can be held (pause) while another screen is in front and let go again (resume). */
public interface Pausable {

    void pause();

    void resume();
}
