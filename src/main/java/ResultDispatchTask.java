/**
 * Runnable that passes its ResultScreen to ResultScreen.dispatchResult when it runs.
 */
final class ResultDispatchTask implements Runnable
{

    private final ResultScreen target;

    ResultDispatchTask(ResultScreen target)
    {
        this.target = target;
    }

    public final void run()
    {
        ResultScreen.dispatchResult(target);
    }
}
