/*
 * Keeps a registry that maps observing group names such as "Science 2" to integer indices, handing
 * out 1, 2, 3 and so on in the order each name is first requested. getObservingGroupIndex(type,
 * number) builds the name from the type's label prefix and the number, and registers the group if
 * it is new. The name-based and index-based lookups read the same map and throw
 * ObservingGroupNotFoundException when nothing matches. The counter and the map are the shared
 * state, and each manager instance numbers its groups independently.
 */
package alma.obsprep.services.generator.refactored.intermediatetarget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ObservingGroupManager {

	/**
	 * Each constant carries the label prefix used to build group names and its nominal group
	 * number. For example, CALIBRATOR with group 1 gives the name "Calibrators 1".
	 */
	public enum ObservingGroupType {
		CALIBRATOR ("Calibrators", 1),
		SCIENCE("Science", 2);
		
				
		private String groupLabelPrefix;
		private Integer nominalObservingGroup;

		public Integer getNominalObservingGroup() {
			return nominalObservingGroup;
		}

		public String getGroupLabelPrefix() {
			return groupLabelPrefix;
		}

		ObservingGroupType(String groupLabelPrefix, Integer nominalObservingGroup){
			this.groupLabelPrefix = groupLabelPrefix;
			this.nominalObservingGroup = nominalObservingGroup;
		}
		
		
	}

	
	/**
	 * Holds one registry entry: the group's type, its assigned index and its full name, which is
	 * also its map key.
	 */
	public static class ObservingGroupData {

		private ObservingGroupType observingGroupType;
		private Integer observingGroupIndex;
		private String observingGroupName;


		@Override
		public String toString() {
			return "ObservingGroupData [observingGroupType=" + observingGroupType
					+ ", observingGroupIndex=" + observingGroupIndex
					+ ", observingGroupName=" + observingGroupName + "]";
		}

		public String getObservingGroupName() {
			return observingGroupName;
		}
		
		public ObservingGroupData(ObservingGroupType observingGroupType, Integer observingGroupIndex, String observingGroupName) {
			this.observingGroupType = observingGroupType;
			this.observingGroupIndex = observingGroupIndex;
			this.observingGroupName = observingGroupName;
		}

		public ObservingGroupType getObservingGroupType() {
			return observingGroupType;
		}

		public Integer getObservingGroupIndex() {
			return observingGroupIndex;
		}

		
	}
	
	public class ObservingGroupNotFoundException extends Exception {

		public ObservingGroupNotFoundException() {
			super();
		}

		public ObservingGroupNotFoundException(String message, Throwable cause) {
			super(message, cause);
		}

		public ObservingGroupNotFoundException(String message) {
			super(message);
		}

		public ObservingGroupNotFoundException(Throwable cause) {
			super(cause);
		}

		
	}
	
	/**
	 * Holds the last index handed out. Starting at 0 makes the first registered group get index 1.
	 */
	private Integer observingGroupCounter = 0;
	
	public static final String CALIBRATOR_GROUP_NAME = "Calibrators 1";
	public static final String SCIENCE_GROUP_NAME = "Science 1";

	/**
	 * Keyed by the full group name, so each name appears at most once and its index stays fixed
	 * once assigned.
	 */
	private final Map<String, ObservingGroupData> observingGroupMap = new ConcurrentHashMap<String, ObservingGroupManager.ObservingGroupData>(8, 0.9f,  1);

	public ObservingGroupType getObservingGroupType(String groupName) throws ObservingGroupNotFoundException {
		
		if (!observingGroupMap.containsKey(groupName))
			throw new ObservingGroupNotFoundException("The group "+groupName+" does not exist in the map");
		
		return observingGroupMap.get(groupName).getObservingGroupType();
	}

	/**
	 * Scans every entry for a matching index. Indices are unique because each new group takes a
	 * fresh counter value.
	 */
	public ObservingGroupType getObservingGroupType(Integer observingGroupIndex) throws ObservingGroupNotFoundException {
		
		for (String name: observingGroupMap.keySet()) {
			if (observingGroupMap.get(name).getObservingGroupIndex() == observingGroupIndex)
				return observingGroupMap.get(name).getObservingGroupType();
		}
		
		throw new ObservingGroupNotFoundException("The group index "+observingGroupIndex+" does not exist in the map");
	}

	/**
	 * Returns the existing index for the name, or registers the group under the next counter
	 * value. For example, requesting (SCIENCE, 1), then (CALIBRATOR, 1), then (SCIENCE, 1) again
	 * yields 1, 2 and 1. The index therefore reflects the order of first request, not the nominal
	 * group number.
	 */
	public Integer getObservingGroupIndex(ObservingGroupType observingGroupType, Integer numberedGroup) {
		
		String groupName = observingGroupType.getGroupLabelPrefix()+" "+numberedGroup;
		try {
			return getObservingGroupIndex(groupName);
		} catch (ObservingGroupNotFoundException e) {
			// Unknown group: register it under the next free index
			observingGroupCounter++;
			
			observingGroupMap.put(groupName, new ObservingGroupData(observingGroupType, observingGroupCounter, groupName));
			return observingGroupCounter;
		}
	}
	
	/**
	 * Like getObservingGroupType(Integer), but returns the whole entry.
	 */
	public ObservingGroupData getObservingGroupByIndex(Integer observingGroup ) throws ObservingGroupNotFoundException {
		
		for (ObservingGroupData observingGroupData : observingGroupMap.values()) {
			if (observingGroupData.getObservingGroupIndex() == observingGroup)
				return observingGroupData;
		}
		
		throw new ObservingGroupNotFoundException("Unable to locate observing group "+observingGroup);
	}
	
	
	
	
	public Integer getObservingGroupIndex(String groupName) throws ObservingGroupNotFoundException {
		if (observingGroupMap.containsKey(groupName))
			return observingGroupMap.get(groupName).getObservingGroupIndex();
		
		throw new ObservingGroupNotFoundException("The group "+groupName+" is unknown");
	}
	
	/**
	 * Sorts names by String order, so "Science 10" comes before "Science 2". The result is an
	 * unmodifiable copy taken at call time.
	 */
	public List<String> getOrderedListOfObservingGroupNames() {
		List<String> names = new ArrayList<String>(observingGroupMap.keySet());
		Collections.sort(names);
		return Collections.unmodifiableList(names);
	}
}
