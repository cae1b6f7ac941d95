/*
 * Checks how TranscoderRegistry picks a transcoder for a source class and a result class. When the
 * source is already assignable to the result, the identity transcoder is returned even if an entry
 * was registered for that pair. Otherwise the first registered entry wins if its source is a
 * supertype of the asked source and its result is assignable to the asked result.
 * getTranscodedClasses gives the asked result class once per match: once in the assignable case,
 * twice for two matching entries, and not at all when nothing matches, in which case getTranscoder
 * throws IllegalArgumentException.
 */
package transcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class TranscoderRegistryTest {
    public final TranscoderRegistry registry = new TranscoderRegistry();
    public final Transcoder<Object, String> first = data -> "first";
    public final Transcoder<Object, String> second = data -> "second";

    @Test
    public void assignableClassesNeedNoTranscoder() {
        registry.register(String.class, CharSequence.class, data -> "registered");
        assertSame(IdentityTranscoder.INSTANCE, registry.getTranscoder(String.class, CharSequence.class));
        assertEquals(Collections.singletonList(CharSequence.class), registry.getTranscodedClasses(String.class, CharSequence.class));
    }

    @Test
    public void firstRegisteredMatchingEntryWins() {
        registry.register(Object.class, String.class, first);
        registry.register(Object.class, String.class, second);
        // Object -> String matches Integer -> CharSequence: wider source, narrower resource.
        assertSame(first, registry.getTranscoder(Integer.class, CharSequence.class));
        assertEquals(Arrays.asList(CharSequence.class, CharSequence.class), registry.getTranscodedClasses(Integer.class, CharSequence.class));
    }

    @Test
    public void noMatchingEntryThrowsAndListsNothing() {
        // A String-to-Integer entry cannot serve an Object source, because an Object is not known
        // to be a String.
        registry.register(String.class, Integer.class, data -> 1);
        try {
            registry.getTranscoder(Object.class, Integer.class);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertEquals(Collections.emptyList(), registry.getTranscodedClasses(Object.class, Integer.class));
    }
}
