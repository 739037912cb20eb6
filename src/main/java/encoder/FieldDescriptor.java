package encoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Represents a field to be encoded.
 */
public final class FieldDescriptor {
  private final String name;
  private final Map<Class<?>, Object> properties;

  /**
   * The map is never changed here; callers pass either the shared empty map or an unmodifiable
   * copy.
   */
  private FieldDescriptor(String name, Map<Class<?>, Object> properties) {
    this.name = name;
    this.properties = properties;
  }

  /** Returns a builder for {@link FieldDescriptor} with a given field {@code name}. */
  @NonNull
  public static Builder builder(@NonNull String name) {
    return new Builder(name);
  }

  /**
   * Creates a new instance of {@link FieldDescriptor} with the given name and no properties.
   */
  @NonNull
  public static FieldDescriptor of(@NonNull String name) {
    return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
  }

  /** The name of this field. */
  @NonNull
  public String getName() {
    return name;
  }

  /** The possibly null field configuration value of type {@code T}. */
  @Nullable
  @SuppressWarnings("unchecked")
  public <T extends Annotation> T getAnnotation(@NonNull Class<T> annotationType) {
    // Properties are keyed by annotation type, so the cast matches what add stored. Returns null
    // when no annotation of that type was added.
    return (T) properties.get(annotationType);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor that = (FieldDescriptor) o;
    // Both name and properties count, so two descriptors with the same name but different
    // annotations are not equal.
    return name.equals(that.name) && properties.equals(that.properties);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal descriptors always hash alike.
    return 31 * name.hashCode() + properties.hashCode();
  }

  @NonNull
  @Override
  public String toString() {
    return "FieldDescriptor{"
        + "name=" + name
        + ", properties=" + properties.values() + "}";
  }

  /** A builder of {@link FieldDescriptor}. */
  public static final class Builder {
    private final String name;
    /**
     * Stays null until the first add, so a builder with no annotations builds with the shared
     * empty map.
     */
    private Map<Class<?>, Object> properties = null;

    Builder(String name) {
      this.name = name;
    }


    /**
     * Builds the field descriptor with an unmodifiable copy of the collected properties.
     * @return return a new instance of FieldDescriptor.
     */
    @NonNull
    public FieldDescriptor build() {
      // Copies the map, so later add calls on this builder never change a descriptor already
      // built.
      return new FieldDescriptor(
          name,
          properties == null
              ? Collections.<Class<?>, Object>emptyMap()
              : Collections.unmodifiableMap(new HashMap<Class<?>, Object>(properties)));
    }

    /**
     * Adds the annotation to the properties, keyed by its annotation type. An annotation of the
     * same type that was added before is replaced.
     */
    @NonNull
    public <T extends Annotation> Builder add(@NonNull T annotation) {
      if (properties == null) {
        properties = new HashMap<>();
      }
      properties.put(annotation.annotationType(), annotation);
      return this;
    }
  }
}
