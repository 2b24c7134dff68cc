/*
 * Two constants; a null field in PerformanceParametersT means no type set.
 */
package alma.entity.xmlbinding.obsproject.types;

/**
 * The kinds of time constraint of a science goal, named by their values in the documents.
 */
public enum PerformanceParametersTTimingConstraintsTypeType {
    MULTIPLEVISITS, CONTINUOUSMONITORING
}
