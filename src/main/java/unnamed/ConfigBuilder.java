/*
 * Abstract builder with one step: withOption takes a Runnable and returns a ConfigBuilder.
 */
package unnamed;

public abstract class ConfigBuilder {
    public abstract ConfigBuilder withOption(Runnable option);
}
