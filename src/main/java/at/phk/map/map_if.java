package at.phk.map;

/**
 * Common type of all tiled maps, as metamap keeps them.
 */
public interface map_if
{
}
