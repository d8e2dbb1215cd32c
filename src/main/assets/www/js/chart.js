// Draws the charts of SellAnalysisSizeActivity from the data its "MainActivity" JavaScript interface hands over.
function readJson(getter) {
	try {
		return JSON.parse(getter() || "[]");
	} catch (e) {
		return [];
	}
}

function drawBars(rows) {
	var c = document.getElementById("chart"), g = c.getContext("2d");
	c.width = window.innerWidth - 16;
	var max = 0, i;
	for (i = 0; i < rows.length; i++) max = Math.max(max, parseFloat(rows[i].value) || 0);
	if (!rows.length) { g.fillText("暂无数据", 10, 20); return; }
	var w = c.width / rows.length, h = c.height - 40;
	g.font = "12px sans-serif";
	for (i = 0; i < rows.length; i++) {
		var v = parseFloat(rows[i].value) || 0, bh = max > 0 ? v / max * h : 0;
		g.fillStyle = rows[i].color || "#3883bd";
		g.fillRect(i * w + w * 0.15, 20 + h - bh, w * 0.7, bh);
		g.fillStyle = "#333";
		g.fillText(String(v), i * w + w * 0.15, 16 + h - bh);
		g.fillText(rows[i].name, i * w + w * 0.15, c.height - 6);
	}
}

function drawLine(values) {
	var c = document.getElementById("chart"), g = c.getContext("2d");
	c.width = window.innerWidth - 16;
	if (!values.length) { g.fillText("暂无数据", 10, 20); return; }
	var max = Math.max.apply(null, values.concat([0])), h = c.height - 40, step = c.width / values.length;
	g.font = "12px sans-serif";
	g.strokeStyle = "#3883bd";
	g.lineWidth = 2;
	g.beginPath();
	for (var i = 0; i < values.length; i++) {
		var x = i * step + step / 2, y = 20 + h - (max > 0 ? values[i] / max * h : 0);
		if (i === 0) g.moveTo(x, y); else g.lineTo(x, y);
		g.fillStyle = "#333";
		g.fillText(String(values[i]), x - 6, y - 6);
		g.fillText((i + 1) + "月", x - 8, c.height - 6);
	}
	g.stroke();
}
