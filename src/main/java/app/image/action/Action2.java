package app.image.action;

import coil.request.ImageResult;

/**
 * Responsible for updating the [ImageTarget] with the [ImageResult].
 */
public interface Action2 {

    void dispatch();

    /**
     * Creates [Action2]s.
     */
    public interface ActionFactory {

        FactoryHolder HOLDER = FactoryHolder.INSTANCE;

        /**
         * Create an [Action2] for the given target and result.
         */
        Action2 create(ImageTarget target, ImageResult result);

        /**
         * The private constructor makes INSTANCE the only FactoryHolder.
         */
        final class FactoryHolder {
            static final FactoryHolder INSTANCE = new FactoryHolder();

            private FactoryHolder() {}
        }

        // The default action factory.
        ActionFactory DEFAULT_FACTORY = new ResultAction.ActionFactoryImpl();

    }

}
