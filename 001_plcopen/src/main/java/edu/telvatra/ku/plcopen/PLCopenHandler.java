/*
 * Builds PLCopen XML elements and answers queries about one PLCopen project document, mostly about
 * the FBD bodies of its pous. The make* methods create detached elements in whatever Document they
 * are given and leave the caller to append them. Every XPath query runs against the document
 * stored by the constructor, and most locate their pou again from the root by its name attribute.
 * The graph helpers follow connection elements by refLocalId, backwards to feeding nodes and
 * forwards to consuming nodes, and replaceConnectorNContinuationToWire rewrites that same document
 * in place. The type helpers map elementary type names and standard block names to width strings
 * such as "\t[15:0]".
 */
package edu.telvatra.ku.plcopen;

import java.util.ArrayList;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The STD_DATATYPE_SIZE_* constants, UNKNOWN_DATATYPE_SIZE, STD_FUNC_PREFIX_LIST_WO_TYPE and
 * STD_FUNCBLK_PREFIX_LIST_WO_TYPE are not declared in this class, so they come from
 * IPLCopenHandler. Most queries rebuild a path from the pou name, so if two pous share a name, the
 * first one in document order is the one searched.
 */
public class PLCopenHandler implements IPLCopenHandler{

	/**
	 * Each width string starts with a tab followed by a bit range written high:low, so "[7:0]"
	 * spans 8 bits and "[63:0]" spans 64. BOOL has only the tab, because a single bit needs no
	 * range.
	 */
	public static final String STD_DATATYPE_BITVECTOR_BOOL = "\t";
	public static final String STD_DATATYPE_BITVECTOR_SINT = "\t[7:0]";
	public static final String STD_DATATYPE_BITVECTOR_INT = "\t[15:0]";
	public static final String STD_DATATYPE_BITVECTOR_DINT = "\t[31:0]";
	public static final String STD_DATATYPE_BITVECTOR_LINT = "\t[63:0]";
	public static final String STD_DATATYPE_BITVECTOR_USINT = "\t[7:0]";
	public static final String STD_DATATYPE_BITVECTOR_UINT = "\t[15:0]";
	public static final String STD_DATATYPE_BITVECTOR_UDINT = "\t[31:0]";
	public static final String STD_DATATYPE_BITVECTOR_ULINT = "\t[63:0]";
	public static final String STD_DATATYPE_BITVECTOR_REAL = "\t[31:0]";
	public static final String STD_DATATYPE_BITVECTOR_LREAL = "\t[63:0]";
	public static final String STD_DATATYPE_BITVECTOR_TIME = "\t[31:0]";
	public static final String STD_DATATYPE_BITVECTOR_LTIME = "\t[63:0]";
	public static final String STD_DATATYPE_BITVECTOR_DATE = "\t[?]";
	public static final String STD_DATATYPE_BITVECTOR_LDATE = "\t[63:0]";
	public static final String STD_DATATYPE_BITVECTOR_TIME_OF_DAY = "\t[?]";
	public static final String STD_DATATYPE_BITVECTOR_TOD = "\t[?]";
	public static final String STD_DATATYPE_BITVECTOR_LTIME_OF_DAY = "\t[63:0]";
	public static final String STD_DATATYPE_BITVECTOR_LTOD = "\t[63:0]";
	public static final String STD_DATATYPE_BITVECTOR_DATE_AND_TIME = "\t[?]";
	public static final String STD_DATATYPE_BITVECTOR_DT = "\t[?]";
	public static final String STD_DATATYPE_BITVECTOR_LDATE_AND_TIME = "\t[63:0]";
	public static final String STD_DATATYPE_BITVECTOR_LDT = "\t[63:0]";
	public static final String STD_DATATYPE_BITVECTOR_STRING = "\t[7:0]";
	public static final String STD_DATATYPE_BITVECTOR_WSTRING = "\t[15:0]";
	public static final String STD_DATATYPE_BITVECTOR_CHAR = "\t[7:0]";
	public static final String STD_DATATYPE_BITVECTOR_WCHAR = "\t[15:0]";
	public static final String STD_DATATYPE_BITVECTOR_BYTE = "\t[7:0]";
	public static final String STD_DATATYPE_BITVECTOR_WORD = "\t[15:0]";
	public static final String STD_DATATYPE_BITVECTOR_DWORD = "\t[31:0]";
	public static final String STD_DATATYPE_BITVECTOR_LWORD = "\t[63:0]";
	public static final String STD_DATATYPE_BITVECTOR_ANYNUM = "\t[ANY]";
	/**
	 * Returned for "derived" types, and for block names that the width helpers cannot place.
	 */
	public static final String UNKNOWN_DATATYPE_BITVECTOR = "\t[unknown]";

	/**
	 * The query methods search only this document. Nodes passed to them must belong to it, because
	 * their pou is looked up again here by name.
	 */
	public PLCopenHandler(Document radgen_os_plc_file) {
		document = radgen_os_plc_file;
	}

	/**
	 * The initializer runs before the constructor body even though it appears below it, so the
	 * null never overwrites the constructor's assignment.
	 */
	private Document document = null;

	/**
	 * Matches the type element name exactly and case-sensitively, in the form getTypeOfVariable
	 * returns it. For example "UDINT" gives "\t[31:0]". A null type throws NullPointerException,
	 * because a String switch calls hashCode on its value.
	 */
	public String getBitVectorByType(String type){
		switch(type){
		case "BOOL"://1-bit logical quantities.
			return STD_DATATYPE_BITVECTOR_BOOL;
		case "SINT":
			return STD_DATATYPE_BITVECTOR_SINT;
		case "INT":
			return STD_DATATYPE_BITVECTOR_INT;
		case "DINT":
			return STD_DATATYPE_BITVECTOR_DINT;
		case "LINT":
			return STD_DATATYPE_BITVECTOR_LINT;
		case "USINT":
			return STD_DATATYPE_BITVECTOR_USINT;
		case "UINT":
			return STD_DATATYPE_BITVECTOR_UINT;
		case "UDINT":
			return STD_DATATYPE_BITVECTOR_UDINT;
		case "ULINT":
			return STD_DATATYPE_BITVECTOR_ULINT;
		case "REAL":
			return STD_DATATYPE_BITVECTOR_REAL;
		case "LREAL":
			return STD_DATATYPE_BITVECTOR_LREAL;
		case "TIME":
			return STD_DATATYPE_BITVECTOR_TIME;
		case "LTIME":
			return STD_DATATYPE_BITVECTOR_LTIME;
		case "DATE":
			return STD_DATATYPE_BITVECTOR_DATE;
		case "LDATE":
			return STD_DATATYPE_BITVECTOR_LDATE;
		case "TIME_OF_DAY":
			return STD_DATATYPE_BITVECTOR_TIME_OF_DAY;
		case "TOD":
			return STD_DATATYPE_BITVECTOR_TOD;
		case "LTIME_OF_DAY":
			return STD_DATATYPE_BITVECTOR_LTIME_OF_DAY;
		case "LTOD":
			return STD_DATATYPE_BITVECTOR_LTOD;
		case "DATE_AND_TIME":
			return STD_DATATYPE_BITVECTOR_DATE_AND_TIME;
		case "DT":
			return STD_DATATYPE_BITVECTOR_DT;
		case "LDATE_AND_TIME":
			return STD_DATATYPE_BITVECTOR_LDATE_AND_TIME;
		case "LDT":
			return STD_DATATYPE_BITVECTOR_LDT;
		case "STRING":
			return STD_DATATYPE_BITVECTOR_STRING;
		case "WSTRING":
			return STD_DATATYPE_BITVECTOR_WSTRING;
		case "CHAR":
			return STD_DATATYPE_BITVECTOR_CHAR;
		case "WCHAR":
			return STD_DATATYPE_BITVECTOR_WCHAR;
		case "BYTE":
			return STD_DATATYPE_BITVECTOR_BYTE;
		case "WORD":
			return STD_DATATYPE_BITVECTOR_WORD;
		case "DWORD":
			return STD_DATATYPE_BITVECTOR_DWORD;
		case "LWORD":
			return STD_DATATYPE_BITVECTOR_LWORD;
		// getTypeOfVariable reports a user-defined type as "derived", and its width cannot be
		// known from the name alone.
		case "derived":
			return UNKNOWN_DATATYPE_BITVECTOR;
		}
		// Any name not listed, lowercase spellings included, ends here, so callers must expect
		// null.
		return null;
	}

	/**
	 * Uses the same case table as getBitVectorByType but returns the size constants inherited from
	 * the interface; unlisted names give null, and a null type throws.
	 */
	@Override
	public String getBitSizeByType(String type){
		switch(type){
		case "BOOL":
			return STD_DATATYPE_SIZE_BOOL;
		case "SINT":
			return STD_DATATYPE_SIZE_SINT;
		case "INT":
			return STD_DATATYPE_SIZE_INT;
		case "DINT":
			return STD_DATATYPE_SIZE_DINT;
		case "LINT":
			return STD_DATATYPE_SIZE_LINT;
		case "USINT":
			return STD_DATATYPE_SIZE_USINT;
		case "UINT":
			return STD_DATATYPE_SIZE_UINT;
		case "UDINT":
			return STD_DATATYPE_SIZE_UDINT;
		case "ULINT":
			return STD_DATATYPE_SIZE_ULINT;
		case "REAL":
			return STD_DATATYPE_SIZE_REAL;
		case "LREAL":
			return STD_DATATYPE_SIZE_LREAL;
		case "TIME":
			return STD_DATATYPE_SIZE_TIME;
		case "LTIME":
			return STD_DATATYPE_SIZE_LTIME;
		case "DATE":
			return STD_DATATYPE_SIZE_DATE;
		case "LDATE":
			return STD_DATATYPE_SIZE_LDATE;
		case "TIME_OF_DAY":
			return STD_DATATYPE_SIZE_TIME_OF_DAY;
		case "TOD":
			return STD_DATATYPE_SIZE_TOD;
		case "LTIME_OF_DAY":
			return STD_DATATYPE_SIZE_LTIME_OF_DAY;
		case "LTOD":
			return STD_DATATYPE_SIZE_LTOD;
		case "DATE_AND_TIME":
			return STD_DATATYPE_SIZE_DATE_AND_TIME;
		case "DT":
			return STD_DATATYPE_SIZE_DT;
		case "LDATE_AND_TIME":
			return STD_DATATYPE_SIZE_LDATE_AND_TIME;
		case "LDT":
			return STD_DATATYPE_SIZE_LDT;
		case "STRING":
			return STD_DATATYPE_SIZE_STRING;
		case "WSTRING":
			return STD_DATATYPE_SIZE_WSTRING;
		case "CHAR":
			return STD_DATATYPE_SIZE_CHAR;
		case "WCHAR":
			return STD_DATATYPE_SIZE_WCHAR;
		case "BYTE":
			return STD_DATATYPE_SIZE_BYTE;
		case "WORD":
			return STD_DATATYPE_SIZE_WORD;
		case "DWORD":
			return STD_DATATYPE_SIZE_DWORD;
		case "LWORD":
			return STD_DATATYPE_SIZE_LWORD;
		case "derived":
			return UNKNOWN_DATATYPE_SIZE;
		}
		return null;
	}

	/**
	 * The element is not attached to doc, so the caller must append it. createElement gives it no
	 * namespace, and the xmlns values are set as ordinary attributes. The prints name this method,
	 * give the line of the second Throwable, and list the children the caller still has to add.
	 */
	@Override
	public Node makeProjectNode(Document doc) {
		Element tempEle = doc.createElement("project");
		tempEle.setAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
		tempEle.setAttribute("xmlns:xhtml", "http://www.w3.org/1999/xhtml");
		tempEle.setAttribute("xmlns:ns1", "http://www.plcopen.org/xml/tc6.xsd");
		tempEle.setAttribute("xmlns", "http://www.plcopen.org/xml/tc6_0201");
		// Each new Throwable records the current stack. Frame 0 is this method, so the name and
		// line printed are those of the statement that creates it.
		System.out.print(new Throwable().getStackTrace()[0].getMethodName()+"();");
		System.out.println("  line: "+new Throwable().getStackTrace()[0].getLineNumber());
		System.out.println("\tRequired Nodes: fileHeader, contentHeader, types, instances");
		return tempEle;
	}

	/**
	 * productName takes projectName and productVersion takes projectVersion. The element is
	 * detached, like every make* result.
	 */
	@Override
	public Node makeFileHeaderNode(Document doc, String companyName, String projectName,
			String projectVersion, String creationDateTime) {
		Element tempEle = doc.createElement("fileHeader");
		tempEle.setAttribute("companyName", companyName);
		tempEle.setAttribute("productName", projectName);
		tempEle.setAttribute("productVersion", projectVersion);
		tempEle.setAttribute("creationDateTime", creationDateTime);
		return tempEle;
	}

	/**
	 * Builds the four required attributes through the shorter overload and then adds three more.
	 * Both overloads therefore give the same attribute values for the arguments they share.
	 */
	@Override
	public Node makeFileHeaderNode(Document doc, String companyName, String companyURL, String projectName,
			String projectVersion, String productRelease, String creationDateTime, String contentDescription) {
		Element tempEle = (Element) makeFileHeaderNode(doc, companyName, projectName, projectVersion, creationDateTime);
		tempEle.setAttribute("companyURL", companyURL);
		tempEle.setAttribute("productRelease", productRelease);
		tempEle.setAttribute("contentDescription", contentDescription);
		return tempEle;
	}

	/**
	 * Only the name attribute is set, and the element comes back detached for the caller to place.
	 */
	@Override
	public Node makeContentHeaderNode(Document doc, String name) {
		Element tempEle = doc.createElement("contentHeader");
		tempEle.setAttribute("name", name);
		return tempEle;
	}

	/**
	 * Gives fbd, ld and sfc each a scaling child with x=16 and y=16. The scaling nodes are
	 * attached after their parents are already under coordinateInfo; the order does not matter
	 * because the same node objects are linked either way.
	 */
	@Override
	public Node makeDefaultCoordinateInfo(Document doc) {
		Element tempElemement = doc.createElement("coordinateInfo");

		//fbd
		Element fbd = doc.createElement("fbd");
		//scaling
		Element fbdScaling = doc.createElement("scaling");
		fbdScaling.setAttribute("x", "16");
		fbdScaling.setAttribute("y", "16");

		//ld
		Element ld = doc.createElement("ld");
		//scaling
		Element ldScaling = doc.createElement("scaling");
		ldScaling.setAttribute("x", "16");
		ldScaling.setAttribute("y", "16");

		//sfc
		Element sfc = doc.createElement("sfc");
		//scaling
		Element sfcScaling = doc.createElement("scaling");
		sfcScaling.setAttribute("x", "16");
		sfcScaling.setAttribute("y", "16");

		tempElemement.appendChild(fbd);
		tempElemement.appendChild(ld);
		tempElemement.appendChild(sfc);
		fbd.appendChild(fbdScaling);
		ld.appendChild(ldScaling);
		sfc.appendChild(sfcScaling);

		return tempElemement;
	}

	/**
	 * Detached and empty, like the project element. The prints follow the same pattern as
	 * makeProjectNode and remind the caller to add dataTypes and pous.
	 */
	@Override
	public Node makeTypes(Document doc) {
		Element tempEle = doc.createElement("types");
		System.out.print(new Throwable().getStackTrace()[0].getMethodName()+"();");
		System.out.println("  line: "+new Throwable().getStackTrace()[0].getLineNumber());
		System.out.println("\tRequired Nodes: dataTypes, pous");
		return tempEle;
	}

	@Override
	public Node makeDataTypes(Document doc) {
		// Returned empty, for the caller to append under types.
		return doc.createElement("dataTypes");
	}

	/**
	 * Detached and empty. pou elements appended here become visible to getPouByName and
	 * getPousFromProject only once this tree is part of the stored document.
	 */
	@Override
	public Node makePous(Document doc) {
		return doc.createElement("pous");
	}

	/**
	 * Returns the root element when it is named project, and null when it is not or when the
	 * expression fails to compile.
	 */
	@Override
	public Node getProject() {

		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		try {
			// get the project node
			expr = xpath.compile("/project");
			Node project = (Node) expr.evaluate(document, XPathConstants.NODE);

			return project;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * The name is placed inside a double-quoted XPath literal. A name containing a double quote
	 * fails to compile, so the stack trace is printed and the method returns null. When no pou
	 * matches, the NODE result is null; when several match, the first in document order is
	 * returned.
	 */
	@Override
	public Node getPouByName(String name) {
		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();
		Node pou;
		try {
			expr = xpath.compile("/project/types/pous/pou[@name=\"" + name + "\"]");
			pou = (Node) expr.evaluate(document, XPathConstants.NODE);
			return pou;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Climbs recursively until it reaches a parent named pou, so it works from any depth, such as
	 * a variable inside a block's inputVariables. The element must have a pou ancestor. Otherwise
	 * the climb reaches the document node, whose parent is null, and the next call throws
	 * NullPointerException.
	 */
	@Override
	public Node getPouByElement(Node element) {

		if (element.getParentNode().getNodeName().equals("pou")) {
			return element.getParentNode();
		}

		return getPouByElement(element.getParentNode());
	}

	/**
	 * Only direct pou children of the given node are matched, and the first match is returned.
	 */
	@Override
	public Node getPouByNameFromPous(Node pous, String name) {
		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();
		Node pou;
		try {
			// Relative to the given pous node, which need not belong to this document.
			expr = xpath.compile("pou[@name=\"" + name + "\"]");
			pou = (Node) expr.evaluate(pous, XPathConstants.NODE);
			return pou;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The path starts at the root of the stored document, so the result is every pou under
	 * types/pous in document order, whichever project node is passed in.
	 */
	@Override
	public NodeList getPousFromProject(Node project) {

		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		try {
			// get all pou nodes
			expr = xpath.compile("/project/types/pous/pou");
			NodeList pous = (NodeList) expr.evaluate(document, XPathConstants.NODESET);

			return pous;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return null;
		}
	}

	// get the node in body with same localId
	@Override
	public Node getNodeByLocalIdInPou(Node pou, String localId) {
		// Any element type directly under FBD can match, not only blocks. Only the name attribute
		// is read from pou, and the lookup then starts again from the root.
		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		Node node;

		String pouName = getNameInAttribute(pou);
		try {
			expr = xpath.compile("/project/types/pous/pou[@name=\"" + pouName + "\"]/body/FBD/*[@localId=\"" + localId
					+ "\"]");
			node = (Node) expr.evaluate(document, XPathConstants.NODE);

			return node;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return null;
		}

	}

	// get blocks in body with pou name
	@Override
	public NodeList getBlocksInPou(Node pou) {
		// Only direct block children of FBD are returned. When nothing matches, the result is an
		// empty NodeList, not null.
		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		NodeList blocks;

		String pouName = getNameInAttribute(pou);
		try {
			expr = xpath.compile("/project/types/pous/pou[@name=\"" + pouName + "\"]/body/FBD/block");
			blocks = (NodeList) expr.evaluate(document, XPathConstants.NODESET);

			return blocks;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * typeName must match exactly, and no matches give an empty NodeList. The same double-quote
	 * limit as getPouByName applies to both name and pou name.
	 */
	@Override
	public NodeList getBlocksByTypeNameInPou(Node pou, String name) {
		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		NodeList blocks;

		String pouName = getNameInAttribute(pou);
		try {
			expr = xpath.compile(
					"/project/types/pous/pou[@name=\"" + pouName + "\"]/body/FBD/block[@typeName=\"" + name + "\"]");
			blocks = (NodeList) expr.evaluate(document, XPathConstants.NODESET);

			return blocks;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * If localIds repeat within the body (see isLocalIdDuplicateInPou), the first block carrying
	 * the id is returned.
	 */
	@Override
	public Node getBlockByLocalIdInPou(Node pou, String localId) {
		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		Node block;

		String pouName = getNameInAttribute(pou);
		try {
			expr = xpath.compile(
					"/project/types/pous/pou[@name=\"" + pouName + "\"]/body/FBD/block[@localId=\"" + localId + "\"]");
			block = (Node) expr.evaluate(document, XPathConstants.NODE);

			return block;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns direct inVariable children of FBD in document order. The feedback methods read these
	 * inVariables again for their expressions.
	 */
	@Override
	public NodeList getInVariablesInPou(Node pou) {
		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		NodeList inVariables;

		String pouName = getNameInAttribute(pou);
		try {
			expr = xpath.compile("/project/types/pous/pou[@name=\"" + pouName + "\"]/body/FBD/inVariable");
			inVariables = (NodeList) expr.evaluate(document, XPathConstants.NODESET);

			return inVariables;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return null;
		}

	}

	@Override
	public Node getInVariableByLocalIdInPou(Node pou, String localId) {
		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		Node inVariable;

		String pouName = getNameInAttribute(pou);
		try {
			expr = xpath.compile(
					"/project/types/pous/pou[@name=\"" + pouName + "\"]/body/FBD/inVariable[@localId=\"" + localId + "\"]");
			inVariable = (Node) expr.evaluate(document, XPathConstants.NODE);

			return inVariable;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return null;
		}

	}

	@Override
	public NodeList getOutVariablesInPou(Node pou) {
		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		NodeList outVariables;

		String pouName = getNameInAttribute(pou);
		try {
			expr = xpath.compile("/project/types/pous/pou[@name=\"" + pouName + "\"]/body/FBD/outVariable");
			outVariables = (NodeList) expr.evaluate(document, XPathConstants.NODESET);

			return outVariables;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the first outVariable carrying the id, or null when none does.
	 */
	@Override
	public Node getOutVariableByLocalIdInPou(Node pou, String localId) {
		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		Node outVariable;

		String pouName = getNameInAttribute(pou);
		try {
			expr = xpath.compile(
					"/project/types/pous/pou[@name=\"" + pouName + "\"]/body/FBD/outVariable[@localId=\"" + localId + "\"]");
			outVariable = (Node) expr.evaluate(document, XPathConstants.NODE);

			return outVariable;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * The // step finds connector elements at any depth under FBD, while getConnectorByNameInPou
	 * looks only at direct children of FBD.
	 */
	@Override
	public NodeList getConnectorsInPou(Node pou) {
		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		NodeList connectors;

		String pouName = getNameInAttribute(pou);
		try {
			expr = xpath.compile("/project/types/pous/pou[@name=\"" + pouName + "\"]/body/FBD//connector");
			connectors = (NodeList) expr.evaluate(document, XPathConstants.NODESET);

			return connectors;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * The name is the label that a connector shares with its continuations. Only the first
	 * connector with that label is returned.
	 */
	@Override
	public Node getConnectorByNameInPou(Node pou, String name) {
		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		Node connector;

		String pouName = getNameInAttribute(pou);
		try {
			expr = xpath.compile(
					"/project/types/pous/pou[@name=\"" + pouName + "\"]/body/FBD/connector[@name=\"" + name + "\"]");
			connector = (Node) expr.evaluate(document, XPathConstants.NODE);

			return connector;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return null;
		}

	}

	@Override
	public Node getConnectorByLocalIdInPou(Node pou, String localId) {
		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		Node connector;

		String pouName = getNameInAttribute(pou);
		try {
			expr = xpath.compile(
					"/project/types/pous/pou[@name=\"" + pouName + "\"]/body/FBD/connector[@localId=\"" + localId + "\"]");
			connector = (Node) expr.evaluate(document, XPathConstants.NODE);

			return connector;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return null;
		}

	}

	@Override
	public NodeList getContinuationsInPou(Node pou) {
		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		NodeList continuations;

		String pouName = getNameInAttribute(pou);
		try {
			expr = xpath.compile("/project/types/pous/pou[@name=\"" + pouName + "\"]/body/FBD/continuation");
			continuations = (NodeList) expr.evaluate(document, XPathConstants.NODESET);

			return continuations;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Several continuations may share one connector's name, so all of them are returned.
	 * getAllPostNodesByFormalParameter and replaceConnectorNContinuationToWire follow each one.
	 */
	@Override
	public NodeList getContinuationsByNameInPou(Node pou, String name) {
		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		NodeList continuations;

		String pouName = getNameInAttribute(pou);
		try {
			expr = xpath.compile(
					"/project/types/pous/pou[@name=\"" + pouName + "\"]/body/FBD/continuation[@name=\"" + name + "\"]");
			continuations = (NodeList) expr.evaluate(document, XPathConstants.NODESET);

			return continuations;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return null;
		}

	}

	@Override
	public Node getContinuationByLocalIdInPou(Node pou, String localId) {
		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		Node continuation;

		String pouName = getNameInAttribute(pou);
		try {
			expr = xpath.compile(
					"/project/types/pous/pou[@name=\"" + pouName + "\"]/body/FBD/continuation[@localId=\"" + localId + "\"]");
			continuation = (Node) expr.evaluate(document, XPathConstants.NODE);

			return continuation;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return null;
		}

	}

	@Override
	public String getNodeName(Node node) {
		return node.getNodeName();
	}

	/**
	 * getNamedItem returns null when the attribute is absent, so a node without localId throws
	 * NullPointerException here. getAttributeValueByAttName is the lookup for optional attributes.
	 */
	@Override
	public String getLocalIdOfNode(Node node) {
		return node.getAttributes().getNamedItem("localId").getNodeValue();
	}

	/**
	 * The node must be a direct child of FBD, because the three getParentNode calls climb node,
	 * FBD, body, pou. The //connection step reads the first connection anywhere below the node,
	 * which for a block with several inputs is the connection of its first input. Example: an
	 * outVariable with localId 9 whose connection has refLocalId="4" gives "4".
	 */
	@Override
	public String getRefLocalIdOfNodeWithOneInput(Node node) {

		String refLocalId;

		String localId = getLocalIdOfNode(node);

		Node pou = node.getParentNode().getParentNode().getParentNode();

		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		String pouName = getNameInAttribute(pou);
		try {
			expr = xpath
					.compile("/project/types/pous/pou[@name=\"" + pouName + "\"]/body/FBD/*[@localId=\"" + localId + "\"]//connection");
			Node connection = (Node) expr.evaluate(document, XPathConstants.NODE);
			// Null when the node has no connection.
			if (connection == null) {
				return null;
			}
			refLocalId = getAttributeValueByAttName(connection, "refLocalId");

			return refLocalId;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Uses DOM getElementsByTagName rather than XPath, so no pou lookup is needed. A node that is
	 * not an Element fails the cast.
	 */
	@Override
	public String getRefFormalParameterOfNodeWithOneInput(Node node) {
		// The first connection anywhere below the node, as in getRefLocalIdOfNodeWithOneInput.
		NodeList connections = ((Element) node).getElementsByTagName("connection");
		if (connections.getLength() == 0) {
			return null;
		}
		// Null when the connection carries no formalParameter.
		return getAttributeValueByAttName(connections.item(0), "formalParameter");
	}

	/**
	 * Compares formalParameter against each of the block's input variables, so formalParameter
	 * must not be null, because equals is called on it. The helper returns [formalParameter,
	 * refLocalId], so index 1 is the localId of the feeding node. Example: input IN2 connected
	 * with refLocalId="6" returns "6". A missing or unconnected input gives null.
	 */
	@Override
	public String getRefLocalIdOfNodeWithManyInputs(Node node, String formalParameter) {
		NodeList inputVariables = getInputVariablesInBlock(node);
		for (int i = 0; i < inputVariables.getLength(); i++) {
			if (formalParameter.equals(getAttributeValueByAttName(inputVariables.item(i), "formalParameter"))) {
				ArrayList<String> preNodeInfo = getPreLocalIdAndFormalParameterByVariableInBlock(inputVariables.item(i));
				return preNodeInfo == null ? null : preNodeInfo.get(1);
			}
		}
		return null;
	}

	/**
	 * Uses two lookups. The first connection under the block input variable named formalParameter
	 * yields a refLocalId, and the second query finds the FBD child that carries that localId.
	 * Example: IN1 connected to refLocalId="3" returns the element whose localId is "3" in the
	 * same pou.
	 */
	@Override
	public Node getPreNodeByFormalParameter(Node node, String formalParameter) {

		String refLocalId = "";

		String localId = getLocalIdOfNode(node);

		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		Node pou = node.getParentNode().getParentNode().getParentNode();
		String pouName = getNameInAttribute(pou);

		try {
			expr = xpath.compile("/project/types/pous/pou[@name=\"" + pouName + "\"]/body/FBD/*[@localId=\"" + localId
					+ "\"]//variable[@formalParameter=\"" + formalParameter + "\"]//connection");
			Node connection = (Node) expr.evaluate(document, XPathConstants.NODE);

			refLocalId = getAttributeValueByAttName(connection, "refLocalId");

			expr = xpath.compile("/project/types/pous/pou[@name=\"" + pouName + "\"]/body/FBD/*[@localId=\"" + refLocalId + "\"]");
			Node preNode = (Node) expr.evaluate(document, XPathConstants.NODE);

			return preNode;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return null;
		}

	}

	@Override // returns [formalParameter, refLocalId] of the connection feeding this input variable
	public ArrayList<String> getPreLocalIdAndFormalParameterByVariableInBlock(Node variable) {

		// The climb goes from variable through inputVariables to the block, then from the block
		// through FBD and body to the pou. The block is then located again from the root by pou
		// name and localId.
		Node block = variable.getParentNode().getParentNode();
		Node pou = block.getParentNode().getParentNode().getParentNode();
		String localId = getLocalIdOfNode(block);
		String pouName = getNameInAttribute(pou);
		
		String formalParamter = getAttributeValueByAttName(variable, "formalParameter");

		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		try {
			expr = xpath
					.compile("/project/types/pous/pou[@name=\"" + pouName + "\"]/body/FBD/block[@localId=\"" + localId + "\"]"
							+ "/inputVariables/variable[@formalParameter=\"" + formalParamter + "\"]/connectionPointIn/connection");
			Node connection = (Node) expr.evaluate(document, XPathConstants.NODE);
			// An input with no connectionPointIn/connection is reported as null rather than as a
			// list.
			if (connection == null) {
				return null;
			}

			String preLocalId = getAttributeValueByAttName(connection, "refLocalId");
			// formalParameter is null when the connection names no output of its source. Example:
			// refLocalId="5" with formalParameter="OUT" gives ["OUT", "5"].
			String preFormalParameter = getAttributeValueByAttName(connection, "formalParameter");
			ArrayList<String> preLocalIdAndFormalParameter = new ArrayList<String>();
			preLocalIdAndFormalParameter.add(preFormalParameter);
			preLocalIdAndFormalParameter.add(preLocalId);

			return preLocalIdAndFormalParameter;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The outVariable must be a direct child of FBD. Only its own connectionPointIn is read, and
	 * the pair is in the same order as in the block-input version, so callers can treat both
	 * results alike.
	 */
	@Override
	public ArrayList<String> getPreLocalIdAndFormalParameterByOutVariable(Node variable) {

		Node pou = variable.getParentNode().getParentNode().getParentNode();
		String localId = getLocalIdOfNode(variable);
		String pouName = getNameInAttribute(pou);

		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		try {
			expr = xpath.compile("/project/types/pous/pou[@name=\"" + pouName + "\"]/body/FBD/outVariable[@localId=\""
					+ localId + "\"]" + "/connectionPointIn/connection");
			Node connection = (Node) expr.evaluate(document, XPathConstants.NODE);

			// Null if the outVariable has no connectionPointIn/connection.
			if (connection == null) {
				return null;
			}
			String preLocalId = getAttributeValueByAttName(connection, "refLocalId");
			String preFormalParameter = getAttributeValueByAttName(connection, "formalParameter");
			ArrayList<String> preLocalIdAndFormalParameter = new ArrayList<String>();
			preLocalIdAndFormalParameter.add(preFormalParameter);
			preLocalIdAndFormalParameter.add(preLocalId);

			return preLocalIdAndFormalParameter;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return null;
		}
	}

	// returns [formalParameter, refLocalId] of the connection feeding this connector
	public ArrayList<String> getPreLocalIdAndFormalParameterByConnector(Node connector) {
		// Both helpers read the first connection below the connector, so the pair describes a
		// single connection. The early null check makes an unconnected connector return null
		// rather than a list holding nulls.
		String preLocalId = getRefLocalIdOfNodeWithOneInput(connector);
		if (preLocalId == null) {
			return null;
		}
		ArrayList<String> preLocalIdAndFormalParameter = new ArrayList<String>();
		preLocalIdAndFormalParameter.add(getRefFormalParameterOfNodeWithOneInput(connector));
		preLocalIdAndFormalParameter.add(preLocalId);

		return preLocalIdAndFormalParameter;
	}

	@Override
	public ArrayList<Node> getPostNodeByFormalParameter(Node node, String formalParameter) {

		String localId = getLocalIdOfNode(node);

		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		// node -> FBD -> body -> pou.
		Node pou = node.getParentNode().getParentNode().getParentNode();
		String pouName = getNameInAttribute(pou);

		// A connection from node, and from its output formalParameter when one is given.
		String connection = "connection[@refLocalId=\"" + localId + "\""
				+ (formalParameter == null ? "" : " and @formalParameter=\"" + formalParameter + "\"") + "]";
		try {
			expr = xpath.compile("/project/types/pous/pou[@name=\"" + pouName + "\"]/body/FBD/*[connectionPointIn/"
					+ connection + " or inputVariables/variable/connectionPointIn/" + connection + "]");
			NodeList nodes = (NodeList) expr.evaluate(document, XPathConstants.NODESET);

			ArrayList<Node> postNodes = new ArrayList<Node>();
			for (int i = 0; i < nodes.getLength(); i++) {
				postNodes.add(nodes.item(i));
			}
			return postNodes;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Resolves connector/continuation pairs into the real consumers. Non-connector consumers are
	 * added directly. A connector is replaced by whatever its same-named continuations feed,
	 * recursively. Example: block 3 feeds connector A, and continuations 11 and 12 each feed an
	 * outVariable; both outVariables are returned. A block reached both directly and through a
	 * connector is added twice.
	 */
	@Override
	public ArrayList<Node> getAllPostNodesByFormalParameter(Node node, String formalParameter) {
		Node pou = node.getParentNode().getParentNode().getParentNode();
		ArrayList<Node> allPostNodes = new ArrayList<Node>();

		for (Node postNode : getPostNodeByFormalParameter(node, formalParameter)) {
			if (!postNode.getNodeName().equals("connector")) {
				allPostNodes.add(postNode);
				continue;
			}
			// A connector is followed on through every continuation of its name, whose outputs carry
			// no formalParameter.
			NodeList continuations = getContinuationsByNameInPou(pou, getNameInAttribute(postNode));
			for (int i = 0; i < continuations.getLength(); i++) {
				allPostNodes.addAll(getAllPostNodesByFormalParameter(continuations.item(i), null));
			}
		}
		return allPostNodes;
	}

	/**
	 * Rewires the stored document so that each consumer of a continuation reads node directly,
	 * then deletes the continuation and its connector. Example: block 3's output OUT feeds
	 * connector A, and continuation A (localId 11) feeds an outVariable. That outVariable's
	 * connection changes from refLocalId="11" to refLocalId="3" formalParameter="OUT", and both
	 * the continuation and the connector are removed. The same node is returned. A failing
	 * expression ends the loop and leaves earlier edits in place.
	 */
	@Override
	public Node replaceConnectorNContinuationToWire(Node node) {

		String localId = getLocalIdOfNode(node);

		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		Node pou = node.getParentNode().getParentNode().getParentNode();
		String pouName = getNameInAttribute(pou);

		try {
			// The consumer list is an ArrayList filled before anything is removed, so deleting
			// connectors inside this loop does not disturb the iteration.
			for (Node connector : getPostNodeByFormalParameter(node, null)) {
				if (!connector.getNodeName().equals("connector")) {
					continue;
				}
				// The output of node that feeds the connector; null when its connection names none.
				String formalParameter = getRefFormalParameterOfNodeWithOneInput(connector);
				NodeList continuations = getContinuationsByNameInPou(pou, getNameInAttribute(connector));
				for (int i = 0; i < continuations.getLength(); i++) {
					Node continuation = continuations.item(i);
					// The // step reaches connections at any depth under FBD, so outVariable
					// connections and block input connections that read the continuation are both
					// rewritten.
					expr = xpath.compile("/project/types/pous/pou[@name=\"" + pouName + "\"]/body/FBD//connection[@refLocalId=\""
							+ getLocalIdOfNode(continuation) + "\"]");
					NodeList connections = (NodeList) expr.evaluate(document, XPathConstants.NODESET);
					for (int j = 0; j < connections.getLength(); j++) {
						Element connection = (Element) connections.item(j);
						connection.setAttribute("refLocalId", localId);
						// Copying or removing formalParameter keeps each rewritten connection
						// naming the same output of node that fed the connector.
						if (formalParameter == null) {
							connection.removeAttribute("formalParameter");
						} else {
							connection.setAttribute("formalParameter", formalParameter);
						}
					}
					// The continuation is removed only after its consumers are rewired, because
					// those connections were found through its localId.
					continuation.getParentNode().removeChild(continuation);
				}
				connector.getParentNode().removeChild(connector);
			}
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
		return node;
	}

	// true if the type name is neither a standard function nor a standard function block
	@Override
	public boolean isUserDefinedFunction(Node block) {
		// A block without typeName makes typeName null and startsWith throws.
		return !isStandardFunction(block) && !isStandardFunctionBlock(block);
	}

	/**
	 * Matching is by prefix, so any typeName that begins with a listed entry counts, whatever
	 * follows it. The first matching prefix ends the loop.
	 */
	@Override
	public boolean isStandardFunction(Node block) {
		String typeName = getAttributeValueByAttName(block, "typeName");

		for (String stdFuncPrefix : STD_FUNC_PREFIX_LIST_WO_TYPE) {
			if (typeName.startsWith(stdFuncPrefix)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Applies the same prefix test against the function block list. isUserDefinedFunction calls a
	 * block user-defined only when both this test and isStandardFunction fail.
	 */
	@Override
	public boolean isStandardFunctionBlock(Node block) {
		String typeName = getAttributeValueByAttName(block, "typeName");

		for (String stdFuncPrefix : STD_FUNCBLK_PREFIX_LIST_WO_TYPE) {
			if (typeName.startsWith(stdFuncPrefix)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Throws NullPointerException when the node has no name attribute. Every pou-relative query
	 * passes the pou through here.
	 */
	@Override
	public String getNameInAttribute(Node node) {
		return node.getAttributes().getNamedItem("name").getNodeValue();
	}

	@Override
	public String getTypeNameInAttribute(Node node) {
		return node.getAttributes().getNamedItem("typeName").getNodeValue();
	}

	/**
	 * Returns null when the attribute is absent. The node must not be null and must be an element,
	 * because getAttributes returns null for other node types.
	 */
	@Override
	public String getAttributeValueByAttName(Node node, String attributeName) {
		Node tempNode = node.getAttributes().getNamedItem(attributeName);
		if (tempNode != null) {
			return tempNode.getNodeValue();
		}
		return null;
	}

	/**
	 * Reads the first text node under the expression child of the FBD element with the same
	 * localId. The feedback methods compare against this value.
	 */
	@Override
	public String getExpressionOfVariable(Node variable) {

		String localId = getLocalIdOfNode(variable);

		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		Node pou = variable.getParentNode().getParentNode().getParentNode();
		String pouName = getNameInAttribute(pou);

		try {
			expr = xpath.compile("/project/types/pous/pou[@name=\"" + pouName + "\"]/body/FBD/*[@localId=\"" + localId
					+ "\"]/expression/text()");
			Node expression = (Node) expr.evaluate(document, XPathConstants.NODE);

			// Empty when the variable has no expression child with text.
			if (expression == null) {
				// An empty string means no text, and null means only that the expression failed,
				// so callers can tell the two apart.
				return "";
			}
			return expression.getNodeValue();
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * An XPath = between an attribute and a node-set is true when any node in the set has the same
	 * string value. Example: localIds 1, 2, 1 make the third element match, so the result is true.
	 * Only direct children of FBD are checked. An expression error returns false, the same as
	 * having no duplicate. This matters because the localId lookups in this class take the first
	 * match.
	 */
	@Override
	public boolean isLocalIdDuplicateInPou(Node pou) {
		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		String pouName = getNameInAttribute(pou);
		try {
			// An element under FBD whose localId an earlier sibling already holds.
			expr = xpath.compile("/project/types/pous/pou[@name=\"" + pouName
					+ "\"]/body/FBD/*[@localId = preceding-sibling::*/@localId]");
			Node duplicate = (Node) expr.evaluate(document, XPathConstants.NODE);

			return duplicate != null;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return false;
		}
	}

	// get the variables of constant local variable sections in the interface
	@Override
	public NodeList getConstants(Node pou) {
		// Only sections whose constant attribute is exactly "true" count, so a section marked "1"
		// or unmarked is skipped. Variables from every such section are returned together in
		// document order.
		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		NodeList constantVariables;

		String pouName = getNameInAttribute(pou);
		try {
			expr = xpath.compile("/project/types/pous/pou[@name=\"" + pouName
					+ "\"]/interface/localVars[@constant=\"true\"]/variable");
			constantVariables = (NodeList) expr.evaluate(document, XPathConstants.NODESET);

			return constantVariables;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The variable must sit at variable, section, interface, pou depth. It is looked up by name in
	 * any interface section, and the first match's type child decides the result. Example:
	 * <type><INT/></type> gives "INT", which getBitVectorByType maps to "\t[15:0]". <type><derived
	 * name="X"/></type> gives "derived", which maps to the unknown width.
	 */
	@Override
	public String getTypeOfVariable(Node variable) {

		String variableName = getAttributeValueByAttName(variable, "name");

		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		Node pou = variable.getParentNode().getParentNode().getParentNode();
		String pouName = getNameInAttribute(pou);

		try {
			expr = xpath.compile("/project/types/pous/pou[@name=\"" + pouName + "\"]/interface//variable[@name=\""
					+ variableName + "\"]/type/*");
			Node typeNode = (Node) expr.evaluate(document, XPathConstants.NODE);

			return typeNode.getNodeName();
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Uses the same by-name lookup as getTypeOfVariable and returns the value attribute of
	 * initialValue/simpleValue, or null when that attribute is absent.
	 */
	@Override
	public String getInitialValueOfVariable(Node variable) {

		String variableName = getAttributeValueByAttName(variable, "name");

		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		Node pou = variable.getParentNode().getParentNode().getParentNode();
		String pouName = getNameInAttribute(pou);

		try {
			expr = xpath.compile("/project/types/pous/pou[@name=\"" + pouName + "\"]/interface//variable[@name=\""
					+ variableName + "\"]/initialValue/simpleValue");
			Node simpleValueNode = (Node) expr.evaluate(document, XPathConstants.NODE);

			return getAttributeValueByAttName(simpleValueNode, "value");
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public NodeList getInputVariablesInPou(Node pou) {
		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		NodeList inputVars;

		String pouName = getNameInAttribute(pou);
		try {
			expr = xpath.compile("/project/types/pous/pou[@name=\"" + pouName + "\"]/interface/inputVars/*");
			inputVars = (NodeList) expr.evaluate(document, XPathConstants.NODESET);

			return inputVars;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns element children of all outputVars sections. getBitVectorOfBlockOutputs matches
	 * block outputs against their names.
	 */
	@Override
	public NodeList getOutputVariablesInPou(Node pou) {
		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		NodeList outputVars;

		String pouName = getNameInAttribute(pou);
		try {
			expr = xpath.compile("/project/types/pous/pou[@name=\"" + pouName + "\"]/interface/outputVars/*");
			outputVars = (NodeList) expr.evaluate(document, XPathConstants.NODESET);

			return outputVars;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns element children of all inOutVars sections, in document order.
	 */
	@Override
	public NodeList getInoutputVariablesInPou(Node pou) {
		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		NodeList inOutVars;

		String pouName = getNameInAttribute(pou);
		try {
			expr = xpath.compile("/project/types/pous/pou[@name=\"" + pouName + "\"]/interface/inOutVars/*");
			inOutVars = (NodeList) expr.evaluate(document, XPathConstants.NODESET);

			return inOutVars;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return null;
		}
	}

	// output variables of the interface whose names are also read back by inVariables of the body
	@Override
	public NodeList getFeedbackVariablesFromInterface(Node pou) {
		// Example: inVariables with expressions "a" and "b" build @name="a" or @name="b", which
		// returns the output variables named a or b. An expression containing a double quote
		// breaks the built XPath, so the trace is printed and the method returns null.
		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		String pouName = getNameInAttribute(pou);
		try {
			expr = xpath.compile("/project/types/pous/pou[@name=\"" + pouName + "\"]/body/FBD/inVariable");
			NodeList inVars = (NodeList) expr.evaluate(document, XPathConstants.NODESET);

			// With no inVariables the predicate is false(), so the list is empty.
			String property = "";
			// The separator goes only between terms, so the last term has no trailing " or ".
			for (int i = 0; i < inVars.getLength(); i++) {
				property += "@name=\"" + getExpressionOfVariable(inVars.item(i)) + "\"";
				if (i != inVars.getLength() - 1) {
					property += " or ";
				}
			}

			expr = xpath.compile("/project/types/pous/pou[@name=\"" + pouName + "\"]/interface/outputVars/variable["
					+ (property.isEmpty() ? "false()" : property) + "]");
			NodeList outputVars = (NodeList) expr.evaluate(document, XPathConstants.NODESET);

			return outputVars;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return null;
		}
	}

	// outVariables of the body whose expressions are also read back by inVariables
	@Override
	public NodeList getFeedbackVariablesFromBody(Node pou) {
		// Here expression="a" compares the string value of each outVariable's expression child, so
		// the text must match exactly, including any surrounding whitespace. Example: an
		// inVariable with expression x selects the outVariable whose expression is x.
		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		String pouName = getNameInAttribute(pou);
		try {
			expr = xpath.compile("/project/types/pous/pou[@name=\"" + pouName + "\"]/body/FBD/inVariable");
			NodeList inVars = (NodeList) expr.evaluate(document, XPathConstants.NODESET);

			// With no inVariables the predicate is false() too, and the list is empty.
			String property = "";
			for (int i = 0; i < inVars.getLength(); i++) {
				property += "expression=\"" + getExpressionOfVariable(inVars.item(i)) + "\"";
				if (i != inVars.getLength() - 1) {
					property += " or ";
				}
			}

			expr = xpath.compile("/project/types/pous/pou[@name=\"" + pouName + "\"]/body/FBD/outVariable["
					+ (property.isEmpty() ? "false()" : property) + "]");
			NodeList outputVars = (NodeList) expr.evaluate(document, XPathConstants.NODESET);

			return outputVars;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Compares the name for exact equality against inVariable expressions only. Interface sections
	 * are not read, so a name counts as feedback wherever it is declared. An expression error
	 * returns false.
	 */
	@Override
	public boolean isFeedbackVariable(String variableName, Node pou) {
		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		String pouName = getNameInAttribute(pou);
		try {
			expr = xpath.compile("/project/types/pous/pou[@name=\"" + pouName + "\"]/body/FBD/inVariable");
			NodeList inVars = (NodeList) expr.evaluate(document, XPathConstants.NODESET);

			ArrayList<String> inVarsList = new ArrayList<String>();
			for (int i = 0; i < inVars.getLength(); i++) {
				inVarsList.add(getExpressionOfVariable(inVars.item(i)));
			}

			if (inVarsList.contains(variableName)) {
				return true;
			}
			return false;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Finds the block again by pou name and localId instead of reading its children, so with
	 * duplicate localIds the first block with that id is used. The block must be a direct child of
	 * FBD.
	 */
	@Override
	public NodeList getInputVariablesInBlock(Node block) {
		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		Node pou = block.getParentNode().getParentNode().getParentNode();
		String pouName = getNameInAttribute(pou);
		String localId = getLocalIdOfNode(block);

		try {
			expr = xpath.compile("/project/types/pous/pou[@name=\"" + pouName + "\"]/body/FBD/block[@localId=\""
					+ localId + "\"]/inputVariables/*");
			NodeList variables = (NodeList) expr.evaluate(document, XPathConstants.NODESET);

			return variables;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Follows the same lookup as getInputVariablesInBlock, with the same rule that the first block
	 * carrying a repeated localId is used.
	 */
	@Override
	public NodeList getOutputVariablesInBlock(Node block) {
		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		Node pou = block.getParentNode().getParentNode().getParentNode();
		String pouName = getNameInAttribute(pou);
		String localId = getLocalIdOfNode(block);

		try {
			expr = xpath.compile("/project/types/pous/pou[@name=\"" + pouName + "\"]/body/FBD/block[@localId=\""
					+ localId + "\"]/outputVariables/*");
			NodeList variables = (NodeList) expr.evaluate(document, XPathConstants.NODESET);

			return variables;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the first output variable with the given formalParameter, or null when none has it.
	 */
	@Override
	public Node getOutputVariableInBlockByFormalParameter(Node block, String formalParameter) {
		XPathExpression expr = null;
		XPathFactory xPathfactory = XPathFactory.newInstance();
		XPath xpath = xPathfactory.newXPath();

		Node pou = block.getParentNode().getParentNode().getParentNode();
		String pouName = getNameInAttribute(pou);
		String localId = getLocalIdOfNode(block);

		try {
			expr = xpath.compile("/project/types/pous/pou[@name=\"" + pouName + "\"]/body/FBD/block[@localId=\""
					+ localId + "\"]/outputVariables/variable[@formalParameter=\"" + formalParameter + "\"]");
			Node variable = (Node) expr.evaluate(document, XPathConstants.NODE);

			return variable;
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			return null;
		}
	}

	// derives the output bit vector from the function category prefix and the type suffix of the block name
	public String getBitVectorOfStdFunctionOutput(Node block) {
		// Throws NullPointerException when the block has no typeName.
		String blkName = getTypeNameInAttribute(block);

		// Logic operators take their width from the type suffix. DWORD and LWORD are tested before
		// WORD because both also end in WORD. Example: "AND_DWORD" gives "\t[31:0]". "AND" alone
		// matches no suffix and falls through to the unknown width.
		if (blkName.startsWith("AND") || blkName.startsWith("OR") || blkName.startsWith("XOR")
				|| blkName.startsWith("NOT")) {
			if (blkName.endsWith("BOOL")) {
				return STD_DATATYPE_BITVECTOR_BOOL;
			}
			if (blkName.endsWith("BYTE")) {
				return STD_DATATYPE_BITVECTOR_BYTE;
			}
			if (blkName.endsWith("DWORD")) {
				return STD_DATATYPE_BITVECTOR_DWORD;
			}
			if (blkName.endsWith("LWORD")) {
				return STD_DATATYPE_BITVECTOR_LWORD;
			}
			if (blkName.endsWith("WORD")) {
				return STD_DATATYPE_BITVECTOR_WORD;
			}
		} else if (blkName.startsWith("GT") || blkName.startsWith("GE") || blkName.startsWith("EQ")
				|| blkName.startsWith("LE") || blkName.startsWith("LT") || blkName.startsWith("NE")) {
			// Comparisons yield BOOL whatever their operand type, so "GT_REAL" gives "\t".
			return STD_DATATYPE_BITVECTOR_BOOL;
		} else if (blkName.startsWith("ADD") || blkName.startsWith("MUL") || blkName.startsWith("SUB")
				|| blkName.startsWith("DIV") || blkName.startsWith("MOD") || blkName.startsWith("MUL")
				|| blkName.startsWith("EXPT")) {
			// In this arithmetic branch, the longer INT suffixes are tried before the plain INT
			// fallback, because they also end in INT. Example: "ADD_DINT" gives "\t[31:0]" and
			// "MUL_INT" gives "\t[15:0]". LREAL is tested inside the REAL check because "LREAL"
			// also ends in REAL.
			if (blkName.endsWith("INT")) {
				if (blkName.endsWith("SINT")) {
					return STD_DATATYPE_BITVECTOR_SINT;
				}
				if (blkName.endsWith("DINT")) {
					return STD_DATATYPE_BITVECTOR_DINT;
				}
				if (blkName.endsWith("LINT")) {
					return STD_DATATYPE_BITVECTOR_LINT;
				}
				if (blkName.endsWith("UINT")) {
					return STD_DATATYPE_BITVECTOR_UINT;
				}
				if (blkName.endsWith("USINT")) {
					return STD_DATATYPE_BITVECTOR_USINT;
				}
				if (blkName.endsWith("UDINT")) {
					return STD_DATATYPE_BITVECTOR_UDINT;
				}
				if (blkName.endsWith("ULINT")) {
					return STD_DATATYPE_BITVECTOR_ULINT;
				}
				return STD_DATATYPE_BITVECTOR_INT;
			}
			if (blkName.endsWith("REAL")) {
				if (blkName.endsWith("LREAL")) {
					return STD_DATATYPE_BITVECTOR_LREAL;
				}
				return STD_DATATYPE_BITVECTOR_REAL;
			}
		} else if (blkName.startsWith("MOVE") || blkName.startsWith("SEL") || blkName.startsWith("MUX")) {
			// Selection and move use the same suffix rules and also accept BOOL, so "SEL_BOOL"
			// gives "\t".
			if (blkName.endsWith("INT")) {
				if (blkName.endsWith("SINT")) {
					return STD_DATATYPE_BITVECTOR_SINT;
				}
				if (blkName.endsWith("DINT")) {
					return STD_DATATYPE_BITVECTOR_DINT;
				}
				if (blkName.endsWith("LINT")) {
					return STD_DATATYPE_BITVECTOR_LINT;
				}
				if (blkName.endsWith("UINT")) {
					return STD_DATATYPE_BITVECTOR_UINT;
				}
				if (blkName.endsWith("USINT")) {
					return STD_DATATYPE_BITVECTOR_USINT;
				}
				if (blkName.endsWith("UDINT")) {
					return STD_DATATYPE_BITVECTOR_UDINT;
				}
				if (blkName.endsWith("ULINT")) {
					return STD_DATATYPE_BITVECTOR_ULINT;
				}
				return STD_DATATYPE_BITVECTOR_INT;
			}
			if (blkName.endsWith("REAL")) {
				if (blkName.endsWith("LREAL")) {
					return STD_DATATYPE_BITVECTOR_LREAL;
				}
				return STD_DATATYPE_BITVECTOR_REAL;
			}
			if (blkName.endsWith("BOOL")) {
				return STD_DATATYPE_BITVECTOR_BOOL;
			}
		} else {
			if (blkName.endsWith("INT")) {
				if (blkName.endsWith("SINT")) {
					return "/*warning: the size may be wrong*/" + STD_DATATYPE_BITVECTOR_SINT;
				}
				if (blkName.endsWith("DINT")) {
					return "/*warning: the size may be wrong*/" + STD_DATATYPE_BITVECTOR_DINT;
				}
				if (blkName.endsWith("LINT")) {
					return "/*warning: the size may be wrong*/" + STD_DATATYPE_BITVECTOR_LINT;
				}
				if (blkName.endsWith("UINT")) {
					return "/*warning: the size may be wrong*/" + STD_DATATYPE_BITVECTOR_UINT;
				}
				if (blkName.endsWith("USINT")) {
					return "/*warning: the size may be wrong*/" + STD_DATATYPE_BITVECTOR_USINT;
				}
				if (blkName.endsWith("UDINT")) {
					return "/*warning: the size may be wrong*/" + STD_DATATYPE_BITVECTOR_UDINT;
				}
				if (blkName.endsWith("ULINT")) {
					return "/*warning: the size may be wrong*/" + STD_DATATYPE_BITVECTOR_ULINT;
				}
				return "/*warning: the size may be wrong*/" + STD_DATATYPE_BITVECTOR_INT;
			}
			if (blkName.endsWith("REAL")) {
				if (blkName.endsWith("LREAL")) {
					return "/*warning: the size may be wrong*/" + STD_DATATYPE_BITVECTOR_LREAL;
				}
				return "/*warning: the size may be wrong*/" + STD_DATATYPE_BITVECTOR_REAL;
			}
			if (blkName.endsWith("BOOL")) {
				return "/*warning: the size may be wrong*/" + STD_DATATYPE_BITVECTOR_BOOL;
			}
		}
		// Reached when a category matches but no suffix does, or when neither a category nor a
		// suffix matches.
		return UNKNOWN_DATATYPE_BITVECTOR;
	}

	/**
	 * Produces one width per output, in output order; "SR" gives a single BOOL entry. Names are
	 * compared exactly, except for the counter prefixes.
	 */
	public ArrayList<String> getBitVectorOfStdFunctionBlockOutputs(Node block) {
		String blkName = getTypeNameInAttribute(block);
		ArrayList<String> outputVectorList = new ArrayList<String>();

		if (blkName.equals("SR") || blkName.equals("RS") || blkName.equals("R_TRIG") || blkName.equals("F_TRIG")) {
			outputVectorList.add(STD_DATATYPE_BITVECTOR_BOOL);
		} else if (blkName.equals("TP") || blkName.equals("TP_TIME") || blkName.equals("TP_LTIME")
				|| blkName.equals("TON") || blkName.equals("TON_TIME") || blkName.equals("TON_LTIME")
				|| blkName.equals("T---0") || blkName.equals("TOF") || blkName.equals("TOF_TIME")
				|| blkName.equals("TOF_LTIME") || blkName.equals("0---T")) {
			// timers: Q and elapsed time
			outputVectorList.add(STD_DATATYPE_BITVECTOR_BOOL);
			// the elapsed time is 64 bits wide for the LTIME variants
			outputVectorList.add(blkName.endsWith("LTIME") ? STD_DATATYPE_BITVECTOR_LTIME : STD_DATATYPE_BITVECTOR_TIME);
		} else if (blkName.startsWith("CTU") || blkName.startsWith("CTD")) {
			// counters: Q, or QU and QD for CTUD, then CV in the type of the suffix, INT without one
			outputVectorList.add(STD_DATATYPE_BITVECTOR_BOOL);
			// CTUD adds a second BOOL for its two outputs. Example: "CTUD_DINT" gives ["\t", "\t",
			// "\t[31:0]"], and "CTU" gives ["\t", "\t[15:0]"]. The text after the first underscore
			// goes through getBitVectorByType, so an unlisted suffix adds null.
			if (blkName.startsWith("CTUD")) {
				outputVectorList.add(STD_DATATYPE_BITVECTOR_BOOL);
			}
			outputVectorList.add(blkName.contains("_") ? getBitVectorByType(blkName.substring(blkName.indexOf("_") + 1))
					: STD_DATATYPE_BITVECTOR_INT);
		} else {
			// An unrecognised block gets a single unknown entry, however many outputs it has.
			outputVectorList.add(UNKNOWN_DATATYPE_BITVECTOR);
		}
		return outputVectorList;
	}

	// bit vectors of the block outputs, looked up from the output variables of the pou the block instantiates
	public ArrayList<String> getBitVectorOfBlockOutputs(Node block) {
		// Matches each block output's formalParameter against the output variable names of the pou
		// named by typeName. The list follows the order of the block's outputs. An output with no
		// matching variable adds nothing, so the list can be shorter than the outputs. Example:
		// output Q matching pou variable Q of type <BOOL/> adds "\t".
		ArrayList<String> outputVectorList = new ArrayList<String>();

		String blkTypeName = getTypeNameInAttribute(block);
		NodeList outputVariablesOfBlock = getOutputVariablesInBlock(block);
		// typeName must name a pou in the stored document. Otherwise getPouByName returns null and
		// the name lookup in the next call throws.
		Node tempPou = getPouByName(blkTypeName);
		NodeList outputVariablesOfPou = getOutputVariablesInPou(tempPou);

		for (int i = 0; i < outputVariablesOfBlock.getLength(); i++) {
			String outVarName1 = getAttributeValueByAttName(outputVariablesOfBlock.item(i), "formalParameter");
			for (int j = 0; j < outputVariablesOfPou.getLength(); j++) {
				String outVarName2 = getAttributeValueByAttName(outputVariablesOfPou.item(j), "name");
				// Each block output must carry formalParameter, because equals is called on it.
				if (outVarName1.equals(outVarName2)) {
					String type = getTypeOfVariable(outputVariablesOfPou.item(j));
					outputVectorList.add(getBitVectorByType(type));
				}
			}
		}
		return outputVectorList;
	}

}
