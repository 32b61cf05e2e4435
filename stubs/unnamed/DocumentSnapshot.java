// Stand-in for Cloud Firestore's DocumentSnapshot under the name the code uses: one document as
// read, or no document.
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

public class DocumentSnapshot {

    public final Map<String, Object> data;

    public DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    // The field's value; null when there is no document or no such field.
    public Object get(String field) {
        return data == null ? null : data.get(field);
    }

    /**
     * Fills the public fields of a new T from the document's fields of the same names; null when
     * there is no document. A value of the wrong type throws.
     */
    public <T> T toObject(Class<T> valueType) {
        if (data == null) {
            return null;
        }
        try {
            T object = valueType.getConstructor().newInstance();
            for (Field field : valueType.getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && data.containsKey(field.getName())) {
                    // No number conversion in this stub, unlike Firestore's mapper, which fills an
                    // int field from a stored Long.
                    field.set(object, data.get(field.getName()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object to " + valueType.getName(), e);
        }
    }
}
