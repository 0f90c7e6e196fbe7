/*
 * Declares an empty public class with no fields or methods.
 */
package obvatia.uniformassistant;

public class Dummy {
}
