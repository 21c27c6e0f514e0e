package definitions;

/**
 * One definition that a module declares.
 */
public class Definition {
}
