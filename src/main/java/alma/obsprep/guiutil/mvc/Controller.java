/*
 * Stateless relay that hands an edit to the source editor's current model and returns the model's
 * answer unchanged.
 */
package alma.obsprep.guiutil.mvc;

/**
 * Hands the edits that an Editor reports to the editor's Model.
 */
public class Controller {

	public Object widgetUpdated(Editor source, FieldID fid, Object value) {
		return source.getModel().update(source, fid, value);
	}
}
