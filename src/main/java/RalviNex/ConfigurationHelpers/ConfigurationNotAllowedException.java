package RalviNex.ConfigurationHelpers;

/**
 * The controller does not allow configuring it now.
 */
public class ConfigurationNotAllowedException extends Exception {
}
