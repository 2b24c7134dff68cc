// Stand-in for the entity utilities of the telescope's common software (they can't be had): finds
// the entity references in a binding object by walking its fields.
package alma.acs.entityutil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import alma.entities.commonentity.EntityRefT;

public class EntityRefFinder {

    /**
     * @return every reference that the binding object holds, at any depth; none for null
     */
    public EntityRefT[] findEntityReferences(Object bindingObject) throws EntityException {
        List<EntityRefT> found = new ArrayList<EntityRefT>();
        walk(bindingObject, found, Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));
        return found.toArray(new EntityRefT[found.size()]);
    }

    private void walk(Object o, List<EntityRefT> found, Set<Object> seen) throws EntityException {
        if (o == null || !seen.add(o)) return;
        if (o instanceof EntityRefT) {
            found.add((EntityRefT) o);
        } else if (o instanceof Collection) {
            for (Object e : (Collection<?>) o) walk(e, found, seen);
        } else if (o instanceof Object[]) {
            for (Object e : (Object[]) o) walk(e, found, seen);
        } else {
            // the fields of the binding classes, which are all in the alma packages
            for (Class<?> c = o.getClass(); c.getName().startsWith("alma."); c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive()) continue;
                    try {
                        f.setAccessible(true);
                        walk(f.get(o), found, seen);
                    } catch (ReflectiveOperationException | RuntimeException e) {
                        throw new EntityException("Cannot read " + f, e);
                    }
                }
            }
        }
    }
}
