package app.network;

import app.web.ReflectionUtils;

/**
 * Adds no members; subclasses get only what ReflectionUtils provides.
 */
public abstract class RequestBase extends ReflectionUtils {

}
