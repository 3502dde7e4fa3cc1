/*
 * Marker interface with no methods; ViewUtils hands objects of this type to ViewInjectorByReflect
 * for view injection.
 */
package air.com.jalreza.homedraw.toolkit.utils.ui;

public interface UnMixable {

}
