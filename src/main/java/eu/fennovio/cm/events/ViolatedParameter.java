/*
 * Records, for each of delay, jitter, loss and bandwidth, a flag saying whether that parameter was
 * out of bounds and a boxed Float with the measured value. The constructor takes the four
 * flag/value pairs in the order delay, jitter, loss, bandwidth, which differs from the order the
 * fields are declared in, so callers must match that argument order.
 */
package eu.fennovio.cm.events;

/*
 * Used by PolicyViolationEvent to describe the parameters that have been measured out of bounds
 * 
 */
public class ViolatedParameter {
	
	/**
	 * Each flag is paired with a Float value that can be null when the flag is false; the
	 * constructor stores both as given without checking that they agree.
	 */
	private boolean delay;
	private Float delayValue;
	private Float jitterValue;
	private boolean jitter;
	private boolean loss;
	private Float lossValue;
	private Float bandwidthValue;
	private boolean bandwidth;
	
	public ViolatedParameter(boolean delay,Float delayValue,boolean jitter,Float jitterValue,boolean loss,Float lossValue, boolean bandwidth, Float bandwidthValue){
		
		this.delay = delay;
		this.delayValue=delayValue;
		this.jitter=jitter;
		this.jitterValue=jitterValue;
		this.loss=loss;
		this.lossValue=lossValue;
		this.bandwidth=bandwidth;
		this.bandwidthValue=bandwidthValue;
	}

	
	public boolean isBandwidth() {
		return bandwidth;
	}

	public void setBandwidth(boolean bandwidth) {
		this.bandwidth = bandwidth;
	}

	public Float getBandwidthValue() {
		return bandwidthValue;
	}

	public void setBandwidthValue(Float bandwidthValue) {
		this.bandwidthValue = bandwidthValue;
	}

	public final boolean isDelay() {
		return delay;
	}
	public void setDelay(boolean delay) {
		this.delay = delay;
	}
	public final Float getDelayValue() {
		return delayValue;
	}
	public void setDelayValue(Float delayValue) {
		this.delayValue = delayValue;
	}
	public boolean isJitter() {
		return jitter;
	}
	public void setJitter(boolean jitter) {
		this.jitter = jitter;
	}
	public Float getJitterValue() {
		return jitterValue;
	}
	public void setJitterValue(Float jitterValue) {
		this.jitterValue = jitterValue;
	}
	public boolean isLoss() {
		return loss;
	}
	public void setLoss(boolean loss) {
		this.loss = loss;
	}
	public Float getLossValue() {
		return lossValue;
	}
	public void setLossValue(Float lossValue) {
		this.lossValue = lossValue;
	}
	
	

}
