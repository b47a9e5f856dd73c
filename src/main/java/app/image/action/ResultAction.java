/*
 * Turns a finished image request into a callback on an ImageTarget. ActionFactoryImpl builds one
 * ResultAction per target and result pair, and dispatch() forwards the result to the target as a
 * success or an error.
 */
package app.image.action;

import coil.request.ErrorResult;
import coil.request.ImageResult;
import coil.request.SuccessResult;

/**
 * Passes a success or error result on to the [ImageTarget].
 */
public final class ResultAction implements Action2 {

    private final ImageTarget target;
    private final ImageResult result;

    public ResultAction(ImageTarget target, ImageResult result) {
        this.target = target;
        this.result = result;
    }

    @Override
    public void dispatch() {
        // Only SuccessResult and ErrorResult reach the target; any other ImageResult type produces
        // no callback.
        if (result instanceof SuccessResult) {
            target.onSuccess(((SuccessResult) result).a());
        } else if (result instanceof ErrorResult) {
            target.onError(result.a());
        }
    }

    /**
     * Creates [ResultAction]s.
     */
    public static final class ActionFactoryImpl implements ActionFactory {

        @Override
        public Action2 create(ImageTarget target, ImageResult result) {
            return new ResultAction(target, result);
        }

        /**
         * Any two factory instances compare equal and share a hash code, since the factory holds
         * no state.
         */
        @Override
        public boolean equals(Object obj) {
            return obj instanceof ActionFactoryImpl;
        }

        @Override
        public int hashCode() {
            return ActionFactoryImpl.class.hashCode();
        }
    }
}
