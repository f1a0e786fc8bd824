package RalviNex.ConfigurationHelpers;

/**
 * The configuration operation is not valid for the controller.
 */
public class IlligalConfigOperationException extends Exception {
}
