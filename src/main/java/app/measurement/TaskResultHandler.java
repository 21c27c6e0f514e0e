package app.measurement;

/**
 * Supplies one value (a measurement flag's, for the shared instances of its implementers).
 */
public interface TaskResultHandler {
    Object zza();
}
