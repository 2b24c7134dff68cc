/*
 * Names the field kinds; getValue returns the constant's own name, such as "F_MultiplePoints".
 */
package alma.obsprep.bo.obsproject;

/**
 * The kinds of field a target is observed with, by the value its type holds.
 */
public enum FieldTypeInfo {
	F_MultiplePoints, F_SingleRectangle;

	public String getValue() {
		return name();
	}
}
