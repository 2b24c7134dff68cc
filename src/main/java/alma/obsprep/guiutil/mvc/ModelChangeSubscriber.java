/*
 * Has a single method, so a lambda can subscribe, as Model.part does.
 */
package alma.obsprep.guiutil.mvc;

/**
 * Hears each value that a Model publishes.
 */
public interface ModelChangeSubscriber {

	void modelChanged(Model m, FieldID fid, Object value);
}
