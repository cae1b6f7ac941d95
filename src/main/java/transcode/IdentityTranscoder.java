package transcode;

/**
 * Hands the data back unchanged, for data that already has the requested type.
 */
public class IdentityTranscoder<Z> implements Transcoder<Z, Z> {
    public static final IdentityTranscoder<?> INSTANCE = new IdentityTranscoder<>();

    @Override
    public Z transcode(Z data) {
        return data;
    }
}
