package adconfig;

/** What an AdditionalVideoCsi attaches to. */
public interface AttachTarget {
}
