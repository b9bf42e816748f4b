package net.telvonix.jsgxdc.util.responseBean;

/**
 * Reply listing notes.
 */
public class NoteListBean {
}
