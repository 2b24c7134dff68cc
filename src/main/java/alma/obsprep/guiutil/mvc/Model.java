/*
 * Abstract holder of a document that pushes field values to its subscribers. Subclasses implement
 * publish to send every field, and update to apply one edit and return the value to show. part
 * chains a sub-model so that its values reach this model's subscribers under the same FieldIDs.
 */
package alma.obsprep.guiutil.mvc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds a document and publishes its fields, as FieldID/value pairs, to every subscriber: the
 * editors that show it and any other listener. Edits come back through update.
 */
public abstract class Model {

	protected Object document;

	/**
	 * Copy-on-write lets a subscriber be added while publish is looping; the new subscriber hears
	 * only later values.
	 */
	private final List<ModelChangeSubscriber> subscribers = new CopyOnWriteArrayList<ModelChangeSubscriber>();

	public Model(Object document) {
		this.document = document;
	}

	public Object getDocument() {
		return document;
	}

	public void setDocument(Object document) {
		this.document = document;
		publish();
	}

	/**
	 * Sets the document without publishing it.
	 */
	public void setonlyDocument(Object document) {
		this.document = document;
	}

	public void subscribe(ModelChangeSubscriber subscriber) {
		subscribers.add(subscriber);
	}

	/**
	 * Makes the model a part of this one: what it publishes, this model publishes too.
	 */
	protected <M extends Model> M part(M model) {
		// The sub-model's own m is dropped, so subscribers see this model as the source of the
		// value.
		model.subscribe((m, fid, value) -> publish(fid, value));
		return model;
	}

	/**
	 * Publishes every field of the document.
	 */
	public abstract void publish();

	protected void publish(FieldID fid, Object value) {
		for (ModelChangeSubscriber s : subscribers) {
			s.modelChanged(this, fid, value);
		}
	}

	/**
	 * Takes an edit of a field into the document.
	 *
	 * @return the value the editor shows in the field from now on
	 */
	public abstract Object update(Editor source, FieldID fid, Object value);
}
