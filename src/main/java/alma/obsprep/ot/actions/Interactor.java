package alma.obsprep.ot.actions;

/**
 * The part of an action that talks to the user on behalf of its performer.
 */
public interface Interactor {
}
