/*
 * A single mode, Standard; valueOf is case-sensitive, so other spellings throw.
 */
package alma.entity.xmlbinding.obsproject.types;

/**
 * The modes of a science goal. Each constant is named by its value in the documents, so
 * valueOf(value) finds it and Castor writes and reads it as that value.
 */
public enum ScienceGoalTModeType {
    Standard
}
