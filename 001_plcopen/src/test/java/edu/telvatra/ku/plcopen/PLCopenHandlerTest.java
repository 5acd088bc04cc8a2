/*
 * Tests PLCopenHandler against one XML fixture, parsed again before every test so that the
 * rewiring test's edits never reach the other tests. Setup fetches the POUs Main and Helper. Most
 * lookups go through node(), which resolves a localId inside Main, and localIds(), which turns a
 * result list into a string that can be compared. The tests cover building skeleton nodes, looking
 * up POUs, variables and pins, following connections downstream, collapsing connectors and
 * continuations into wires, detecting duplicate ids and classifying blocks. They also check the
 * null or empty results for unconnected input.
 */
package edu.telvatra.ku.plcopen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PLCopenHandlerTest {

	private Document document;
	private PLCopenHandler handler;
	private Node main;
	private Node helper;

	@Before
	public void parse() throws Exception {
		// The relative path resolves against the working directory, so the tests must run from the
		// module root.
		document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("src/test/resources/handler.xml"));
		handler = new PLCopenHandler(document);
		main = handler.getPouByName("Main");
		helper = handler.getPouByName("Helper");
	}

	/**
	 * The tests rely on this returning null once a node has been removed from Main.
	 */
	private Node node(String localId) {
		return handler.getNodeByLocalIdInPou(main, localId);
	}

	/**
	 * Ids are joined in list order with one space between them, so assertions also fix the order:
	 * nodes 8 and 9 give "8 9", and an empty list gives "".
	 */
	private String localIds(ArrayList<Node> nodes) {
		String ids = "";
		for (Node node : nodes) {
			ids += handler.getLocalIdOfNode(node) + " ";
		}
		return ids.trim();
	}

	@Test
	public void buildsTheDocumentSkeleton() {
		// The arguments come back as attributes named in the same order, which the loop below
		// checks pairwise.
		Node header = handler.makeFileHeaderNode(document, "Lab", "http://lab.example", "Tank", "1", "2", "2026-12-18",
				"sample");
		assertEquals("fileHeader", header.getNodeName());
		String[] names = { "companyName", "companyURL", "productName", "productVersion", "productRelease",
				"creationDateTime", "contentDescription" };
		String[] values = { "Lab", "http://lab.example", "Tank", "1", "2", "2026-12-18", "sample" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(values[i], handler.getAttributeValueByAttName(header, names[i]));
		}
		assertEquals("dataTypes", handler.makeDataTypes(document).getNodeName());
		Node pous = handler.makePous(document);
		assertEquals("pous", pous.getNodeName());
		// A freshly made pous element starts with no children.
		assertFalse(pous.hasChildNodes());
	}

	@Test
	public void looksUpPousAndVariables() {
		// Main's parent is the pous container, so the lookup searches its sibling POUs, and an
		// unknown name gives null.
		Node pous = main.getParentNode();
		assertSame(helper, handler.getPouByNameFromPous(pous, "Helper"));
		assertNull(handler.getPouByNameFromPous(pous, "Missing"));
		assertEquals(1, handler.getInoutputVariablesInPou(main).getLength());
		assertEquals("Buf", handler.getNameInAttribute(handler.getInoutputVariablesInPou(main).item(0)));
		assertEquals("2", handler.getRefLocalIdOfNodeWithManyInputs(node("3"), "IN2"));
	}

	@Test
	public void findsPreAndPostConnections() {
		assertEquals("OUT", handler.getRefFormalParameterOfNodeWithOneInput(node("10")));
		// Node 10's single input names the formal parameter OUT, while node 8's input names none
		// and gives null.
		assertNull(handler.getRefFormalParameterOfNodeWithOneInput(node("8")));
		// Block 3 is the only reader of node 1, and it reads with a null formal parameter. Block
		// 3's OUT is read directly only by 4, and Q has no readers.
		assertEquals("3", localIds(handler.getPostNodeByFormalParameter(node("1"), null)));
		assertEquals("4", localIds(handler.getPostNodeByFormalParameter(node("3"), "OUT")));
		assertEquals("", localIds(handler.getPostNodeByFormalParameter(node("3"), "Q")));
		// S reaches the outVariable through the connector T, and block 9 directly.
		assertEquals("8 9", localIds(handler.getAllPostNodesByFormalParameter(node("3"), "OUT")));
	}

	@Test
	public void replacesConnectorsAndContinuationsWithAWire() {
		// T is fed by the continuation 5, whose connection names no output.
		Node continuation = node("5");
		// The call returns the node it was given. Afterwards 6 and 7 are gone, and 8 and 9 read
		// node 5 directly.
		assertSame(continuation, handler.replaceConnectorNContinuationToWire(continuation));
		assertNull(node("6"));
		assertNull(node("7"));
		assertEquals("8 9", localIds(handler.getPostNodeByFormalParameter(continuation, null)));

		// S is fed by the output OUT of block 3, which its readers now name.
		handler.replaceConnectorNContinuationToWire(node("3"));
		assertNull(node("4"));
		assertNull(node("5"));
		assertEquals("8 9", localIds(handler.getPostNodeByFormalParameter(node("3"), "OUT")));
	}

	@Test
	public void reportsDuplicateLocalIds() {
		// Every localId in Main is unique, while Helper repeats at least one.
		assertFalse(handler.isLocalIdDuplicateInPou(main));
		assertTrue(handler.isLocalIdDuplicateInPou(helper));
	}

	@Test
	public void classifiesBlocks() {
		// The element is never added to the document and carries only typeName, so how it is
		// classified rests on that attribute.
		Element timer = document.createElement("block");
		timer.setAttribute("typeName", "TON");
		assertTrue(handler.isStandardFunction(node("3")));
		assertFalse(handler.isUserDefinedFunction(node("3")));
		assertTrue(handler.isStandardFunctionBlock(timer));
		assertFalse(handler.isUserDefinedFunction(timer));
		assertTrue(handler.isUserDefinedFunction(node("9")));
	}

	@Test
	public void unconnectedNodesAndPinsGiveNullAndAMissingExpressionIsEmpty() {
		// In Helper, in-variable 2 has neither an incoming connection nor an expression. The
		// connection lookup gives null, but the expression lookup gives an empty string.
		Node bare = handler.getInVariableByLocalIdInPou(helper, "2");
		assertNull(handler.getRefLocalIdOfNodeWithOneInput(bare));
		assertEquals("", handler.getExpressionOfVariable(bare));
		assertNull(handler.getPreLocalIdAndFormalParameterByOutVariable(handler.getOutVariableByLocalIdInPou(helper, "1")));
		// The second input variable of block 9 is unconnected, and its EN pin lookup also gives
		// null.
		Node enable = handler.getInputVariablesInBlock(node("9")).item(1);
		assertNull(handler.getPreLocalIdAndFormalParameterByVariableInBlock(enable));
		assertNull(handler.getRefLocalIdOfNodeWithManyInputs(node("9"), "EN"));
	}
}
