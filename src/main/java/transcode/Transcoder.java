package transcode;

/**
 * Converts data of one type into a resource of another.
 */
public interface Transcoder<Z, R> {
    R transcode(Z data);
}
