/*
 * Runnable that calls pulse on the filter it was built for each time it runs.
 */
package dalrorio;

class HeartbeatTask implements Runnable {
    final TunnelHeartbeatFilter owner;
    
    HeartbeatTask(TunnelHeartbeatFilter owner) {
        this.owner = owner;
    }
    
    public void run() {
        owner.pulse();
    }
}
