/*
 * Connects the factories to AppCenter's JSON reading and checks the model each one produces. Three
 * log factories are registered on a DefaultLogSerializer under the crash log types, and each JSON
 * log is read by the factory registered for its "type" field. Three list factories are passed to
 * JSONUtils.readArray, which turns each JSON array into a list of frames, threads or exceptions.
 */
package ingestion.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.microsoft.appcenter.crashes.ingestion.models.ErrorAttachmentLog;
import com.microsoft.appcenter.crashes.ingestion.models.Exception;
import com.microsoft.appcenter.crashes.ingestion.models.HandledErrorLog;
import com.microsoft.appcenter.crashes.ingestion.models.ManagedErrorLog;
import com.microsoft.appcenter.crashes.ingestion.models.StackFrame;
import com.microsoft.appcenter.crashes.ingestion.models.Thread;
import com.microsoft.appcenter.ingestion.models.Log;
import com.microsoft.appcenter.ingestion.models.json.DefaultLogSerializer;
import com.microsoft.appcenter.ingestion.models.json.JSONUtils;
import com.microsoft.appcenter.ingestion.models.json.LogSerializer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The factories as AppCenter's JSON reading uses them: log factories by type, model factories for arrays. */
@RunWith(RobolectricTestRunner.class)
public class FactoriesTest {
	/**
	 * The id and timestamp fields that every log below has, spliced into each log's JSON.
	 */
	private static final String ID = "\"id\":\"5f4d3c2b-1a09-4e8f-9d7c-6b5a4f3e2d1c\",\"timestamp\":\"2024-05-01T10:00:00.000Z\"";

	@Test
	public void logsAreReadIntoTheModelOfTheirType() throws java.lang.Exception {
		LogSerializer serializer = new DefaultLogSerializer();
		// A log is read by whichever factory its type string is registered under: here the managed
		// error type maps to LogFactory and the handled one to ErrorFactory.
		serializer.addLogFactory(ManagedErrorLog.TYPE, LogFactory.getInstance());
		serializer.addLogFactory(HandledErrorLog.TYPE, ErrorFactory.getInstance());
		serializer.addLogFactory(ErrorAttachmentLog.TYPE, AttachmentFactory.getInstance());

		// The type argument is null, so the serializer takes the type from the JSON's own "type"
		// field.
		Log managed = serializer.deserializeLog("{\"type\":\"managedError\"," + ID + ",\"processId\":12,"
				+ "\"processName\":\"app\",\"fatal\":true,\"appLaunchTimestamp\":\"2024-05-01T09:00:00.000Z\","
				+ "\"exception\":{\"type\":\"java.lang.IllegalStateException\"},\"threads\":[]}", null);
		assertTrue(managed instanceof ManagedErrorLog);
		assertEquals("app", ((ManagedErrorLog) managed).getProcessName());

		Log handled = serializer.deserializeLog("{\"type\":\"handledError\"," + ID
				+ ",\"exception\":{\"type\":\"java.io.IOException\"}}", null);
		assertTrue(handled instanceof HandledErrorLog);
		assertEquals("java.io.IOException", ((HandledErrorLog) handled).getException().getType());

		Log attachment = serializer.deserializeLog("{\"type\":\"errorAttachment\"," + ID
				+ ",\"errorId\":\"0a1b2c3d-4e5f-4a6b-8c7d-9e0f1a2b3c4d\",\"contentType\":\"text/plain\",\"data\":\"aGk=\"}", null);
		assertTrue(attachment instanceof ErrorAttachmentLog);
		assertEquals("text/plain", ((ErrorAttachmentLog) attachment).getContentType());
	}

	@Test
	public void arraysAreReadIntoListsOfTheFactorysModel() throws java.lang.Exception {
		JSONObject json = new JSONObject("{\"frames\":[{\"methodName\":\"run\"},{\"methodName\":\"call\"}],"
				+ "\"threads\":[{\"id\":3,\"name\":\"main\",\"frames\":[]}],"
				+ "\"innerExceptions\":[{\"type\":\"java.lang.RuntimeException\"}]}");

		// readArray asks the factory's createList for the list, then for each element calls
		// create, has the new model read the element's JSON and adds the model to that list.
		List<StackFrame> frames = JSONUtils.readArray(json, "frames", FrameListFactory.getInstance());
		assertEquals(2, frames.size());
		// The list keeps the order of the JSON array, so index 1 is the second frame.
		assertEquals("call", frames.get(1).getMethodName());

		List<Thread> threads = JSONUtils.readArray(json, "threads", ThreadListFactory.getInstance());
		assertEquals("main", threads.get(0).getName());

		List<Exception> exceptions = JSONUtils.readArray(json, "innerExceptions", ErrorEntryListFactory.getInstance());
		assertEquals("java.lang.RuntimeException", exceptions.get(0).getType());
	}
}
