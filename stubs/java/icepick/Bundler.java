// Stand-in for Icepick (not served): the type of a custom field bundler; no field here has one.
package icepick;

public interface Bundler<T> {
}
