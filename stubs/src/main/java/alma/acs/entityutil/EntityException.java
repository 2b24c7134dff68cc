// Stand-in for the entity utilities of the telescope's common software (they can't be had): the
// failure of EntityRefFinder.
package alma.acs.entityutil;

public class EntityException extends Exception {

    private static final long serialVersionUID = 1L;

    public EntityException(String message, Throwable cause) {
        super(message, cause);
    }
}
