/*
 * Callable that readies the owner's component and then queries its store with the three strings in
 * constructor order, returning the result unchanged.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class BackupQueryTask implements Callable {
    public final String thirdArg;
    public final String secondArg;
    public final String firstArg;


    public BackupQueryTask(QueryHost owner, String str, String str2, String str3) {
        this.owner = owner;
        this.firstArg = str;
        this.secondArg = str2;
        this.thirdArg = str3;
    }

    @Override
    public final Object call() {
        // ensureReady runs before every query.
        QueryHost.getComponent(this.owner).ensureReady();
        return QueryHost.getComponent(this.owner).getStore().query(this.firstArg, this.secondArg, this.thirdArg);
    }

    public final QueryHost owner;
}
