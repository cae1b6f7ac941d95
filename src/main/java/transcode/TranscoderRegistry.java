package transcode;

import java.util.ArrayList;
import java.util.List;

/**
 * A class for associating {@link Transcoder}s with the data types they transcode between.
 */
public class TranscoderRegistry {
    /**
     * Kept in registration order, and lookups scan it front to back. Only the synchronized methods
     * below lock the registry; direct use of this list does not.
     */
    public final List<TranscoderEntry<?, ?>> transcoders = new ArrayList<>();

    /**
     * Returns the registered {@link Transcoder} that can convert the given data class into
     * the given resource class.
     *
     * @param dataClass The class of the data that can be decoded.
     * @param resourceClass The class of resource that can be transcoded.
     */
    @SuppressWarnings("unchecked")
    public synchronized <Z, R> Transcoder<Z, R> getTranscoder(
            Class<Z> dataClass,
            Class<R> resourceClass) {
        // No need to transcode if the data is already the type requested.
        if (resourceClass.isAssignableFrom(dataClass)) {
            // Identity case: for example, a request from a String data class to a CharSequence
            // resource class needs no conversion, so no registered entry is consulted.
            return (Transcoder<Z, R>) IdentityTranscoder.INSTANCE;
        }

        // The first matching entry in registration order wins, so an entry registered earlier
        // overrides a later one for the same pair.
        for (TranscoderEntry<?, ?> entry : transcoders) {
            if (entry.matches(dataClass, resourceClass)) {
                return (Transcoder<Z, R>) entry.transcoder;
            }
        }

        // Reached when the classes are not assignable and no entry matches; callers get an
        // exception, never null.
        throw new IllegalArgumentException(
                "No transcoder registered to transcode from " + dataClass + " to " + resourceClass);
    }

    /**
     * Registers the given {@link Transcoder} to be returned in calls to
     * {@link #getTranscoder} for the given pair of classes.
     *
     * @param dataClass The class of the data to transcode.
     * @param resourceClass The class of the resource produced.
     * @param transcoder The transcoder that converts from the given data type to the given
     *                   resource type.
     */
    public synchronized <Z, R> void register(
            Class<Z> dataClass,
            Class<R> resourceClass,
            Transcoder<Z, R> transcoder) {
        // Duplicates are not checked; registering the same pair twice adds a second entry, and the
        // earlier one keeps winning lookups.
        transcoders.add(new TranscoderEntry<>(dataClass, resourceClass, transcoder));
    }

    /**
     * Returns a list holding the given resource class once for every registered
     * {@link Transcoder} that converts the given data class into it, or once if no
     * transcoding is needed.
     *
     * <p> Will return an empty-list if no such {@link Transcoder}s are found. </p>
     *
     * @param dataClass The class of the data that will be transcoded.
     * @param resourceClass The class of resource to be produced via transcoding.
     * @param <Z> The type of the data that will be transcoded.
     * @param <R> The type of resource to be produced via transcoding.
     */
    public synchronized <Z, R> List<Class<R>> getTranscodedClasses(
            Class<Z> dataClass,
            Class<R> resourceClass) {
        // A new list is built on every call, so callers may change it without affecting the
        // registry.
        List<Class<R>> result = new ArrayList<>();
        // No need to transcode if the data is already the type requested.
        if (resourceClass.isAssignableFrom(dataClass)) {
            result.add(resourceClass);
            return result;
        }

        // Adds resourceClass once per matching entry, so the list size is the number of usable
        // transcoders. With two matching entries the result holds the class twice.
        for (TranscoderEntry<?, ?> transcoder : transcoders) {
            if (transcoder.matches(dataClass, resourceClass)) {
                result.add(resourceClass);
            }
        }

        return result;
    }

    /**
     * Holds one registered transcoder and the class pair it was registered for.
     */
    private static final class TranscoderEntry<Z, R> {

        public final Class<Z> sourceClass;
        public final Class<R> resourceClass;
        public final Transcoder<Z, R> transcoder;

        public TranscoderEntry(
                Class<Z> dataClass,
                Class<R> resourceClass,
                Transcoder<Z, R> transcoder) {
            this.sourceClass = dataClass;
            this.resourceClass = resourceClass;
            this.transcoder = transcoder;
        }

        /**
         * Matches when the registered source is the requested data class or a supertype of it, and
         * the registered resource is the requested resource class or a subtype of it. For example,
         * an entry from Object to String matches a request from Integer to CharSequence.
         */
        public boolean matches(Class<?> dataClass, Class<?> resourceClass) {
            return this.sourceClass.isAssignableFrom(dataClass)
                    && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }


}
