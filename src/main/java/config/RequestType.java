package config;

import java.io.Serializable;

/**
 * The kind of a request; it is kept as a Serializable key until the request is built.
 */
public interface RequestType extends Serializable {
}
