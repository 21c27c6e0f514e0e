package omid;

/**
 * The serializer a DiskCacheFactory is given; nothing in the tree calls a member of it.
 */
public interface OmidResourceListener {
}
