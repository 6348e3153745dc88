final class RunnableTask implements Runnable
{

    private final ResultScreen target;

    RunnableTask(ResultScreen target)
    {
        this.target = target;
    }

    public final void run()
    {
        ResultScreen.dispatchResult(target);
    }
}
