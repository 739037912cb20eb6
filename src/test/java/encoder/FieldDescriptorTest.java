/*
 * Checks FieldDescriptor's name and annotation lookup, its equality by name and annotations, and
 * that a builder's later add does not reach descriptors it has already built. Real annotation
 * instances come from the Tag values on two private constants, read by reflection.
 */
package encoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FieldDescriptorTest {

	@Retention(RetentionPolicy.RUNTIME)
	@interface Tag {
		int value();
	}

	@Tag(1)
	private static final int ONE = 0;
	@Tag(2)
	private static final int TWO = 0;

	private static Tag tag(String field) throws Exception {
		// Returns the Tag of the named constant; RUNTIME retention on Tag is what lets reflection
		// see it.
		return FieldDescriptorTest.class.getDeclaredField(field).getAnnotation(Tag.class);
	}

	@Test
	public void describesAFieldByNameAndAnnotations() throws Exception {
		FieldDescriptor.Builder builder = FieldDescriptor.builder("id").add(tag("ONE"));
		FieldDescriptor tagged = builder.build();

		assertEquals("id", tagged.getName());
		assertEquals(tag("ONE"), tagged.getAnnotation(Tag.class));
		assertNull(tagged.getAnnotation(Retention.class));
		assertNull(FieldDescriptor.of("id").getAnnotation(Tag.class));
		// the same name with other annotations is another field
		assertNotEquals(FieldDescriptor.of("id"), tagged);
		assertEquals(FieldDescriptor.builder("id").add(tag("ONE")).build(), tagged);
		// A builder given no annotations must hash the same as of(name).
		assertEquals(FieldDescriptor.builder("id").build().hashCode(), FieldDescriptor.of("id").hashCode());

		// a later add replaces the annotation of that type, but not in a descriptor already built
		assertEquals(tag("TWO"), builder.add(tag("TWO")).build().getAnnotation(Tag.class));
		assertEquals(tag("ONE"), tagged.getAnnotation(Tag.class));
	}
}
